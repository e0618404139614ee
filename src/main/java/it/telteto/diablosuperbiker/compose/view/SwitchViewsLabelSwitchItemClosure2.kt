/*
 * Composable content for one labeled switch item: a full-height clickable Row that centers an
 * uppercase label. Clicks go through to onClick and show a bounded white ripple. The text color is
 * read from colorState on each recomposition, so a change to that state recolors the label.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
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
import it.telteto.diablosuperbiker.R
import app.theme.AppTypography
import java.util.Locale

internal class SwitchViewsLabelSwitchItemClosure2(
    private val modifier: Modifier,
    private val onClick: () -> Unit,
    private val changed: Int,
    private val label: String,
    private val colorState: State<Color>,
): @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The interaction source is remembered, so the ripple keeps tracking presses across
        // recompositions instead of starting from a new source each time.
        val interactionSource = remember { MutableInteractionSource() }
        // The click wrapper is remembered with onClick as its key, so clickable gets a stable
        // lambda until onClick changes.
        Row(
            modifier = modifier.fillMaxHeight().clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = true, color = colorResource(R.color.white)),
                enabled = true,
                onClick = remember(onClick) { { onClick() } },
            ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Uppercasing uses Locale.ROOT, so the label is the same on every device locale. For
            // example, "bike" becomes "BIKE" even under a Turkish locale.
            Text(
                modifier = Modifier.padding(start = dimensionResource(R.dimen.material_half)),
                text = label.uppercase(Locale.ROOT),
                style = AppTypography.labelItalic,
                color = colorState.value,
            )
        }
    }
}
