/*
 * Supplies the body of a rating control as a composable function object: a row laid out from the
 * start and centered vertically, holding an icon and a text label. Both children read the same
 * tint state, so a change in that color recomposes the icon and the label together. Taps go
 * through a clickable modifier with a bounded white ripple and are forwarded to the stored
 * callback. The icon and label resources are fixed when the object is built, so only the tint can
 * vary between recompositions.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import it.telteto.diablosuperbiker.R

// Clickable row with an icon and a label, both tinted with the animated color.
internal class SwitchViewsRatingElementClosure2(
    private val modifier: Modifier,
    private val onClick: () -> Unit,
    changed: Int,
    @DrawableRes private val iconRes: Int,
    private val tint: State<Color>,
    @StringRes private val textRes: Int,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The caller's modifier is applied first, then wrapContentSize, so the clickable area and
        // ripple cover only the row's measured content. The interaction source is remembered, so
        // the same instance survives recomposition.
        Row(
            modifier = modifier
                .wrapContentSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(
                        color = colorResource(id = R.color.white),
                        bounded = true,
                    ),
                    onClick = { onClick() },
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is drawn at a fixed 22 dp whatever the drawable's own size, and its content
            // description is a literal string rather than a resource.
            Icon(
                painterResource(id = iconRes),
                modifier = Modifier.size(22.dp),
                tint = tint.value,
                contentDescription = "rating_element",
            )
            // Padded from the icon by the material_half dimension; reads tint.value again, so text
            // and icon always use the same color.
            Text(
                modifier = Modifier
                    .padding(start = dimensionResource(id = R.dimen.material_half)),
                text = stringResource(id = textRes),
                color = tint.value,
                style = AppTypography.smallBold,
            )
        }
    }
}
