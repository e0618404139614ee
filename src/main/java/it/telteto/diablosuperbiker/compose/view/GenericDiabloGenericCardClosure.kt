/*
 * Composable content for a generic card: a row with an icon resource on the left and a string
 * resource on the right, drawn as white labelBold text. Both resources are fixed when the object
 * is built and are resolved each time the content is composed. The row splits its width by weights
 * 0.2 and 0.8, so the icon gets one fifth and the text four fifths. The icon has no content
 * description, so accessibility services read only the text.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import it.telteto.diablosuperbiker.R
import app.theme.AppTypography

// Card content: icon on the left, text on the right
internal class GenericDiabloGenericCardClosure(
    private val iconRes: Int,
    changed: Int,
    private val textRes: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // SpaceBetween leaves no visible gap here, because the two weights sum to 1 and take all
        // of the row's width.
        Row(
            modifier = Modifier.padding(dimensionResource(R.dimen.material_single)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // FillWidth scales the picture to the width its 0.2 weight gives it and keeps its
            // aspect ratio, so the icon's height follows from that width.
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.wrapContentSize().weight(0.2f),
                contentScale = ContentScale.FillWidth
            )

            Text(
                text = stringResource(textRes),
                modifier = Modifier.weight(0.8f),
                color = colorResource(R.color.white),
                style = AppTypography.labelBold
            )
        }
    }
}
