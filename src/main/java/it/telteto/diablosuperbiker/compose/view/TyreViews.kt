package it.telteto.diablosuperbiker.compose.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import it.telteto.diablosuperbiker.R

/** The "add tyres" card of a bike without tyres. */
@Composable
fun DiabloAddTyreCard(enabled: Boolean, onClick: () -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = enabled, onClick = TyreViewsDiabloAddTyreCardClosure2x1x2x1x1(onClick)),
        shape = RoundedCornerShape(10),
        backgroundColor = colorResource(R.color.card_background),
        elevation = 0.dp,
    ) {
        Row(
            modifier = Modifier.padding(dimensionResource(R.dimen.material_double)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(painter = painterResource(R.drawable.ic_add), contentDescription = null)
            Text(
                text = stringResource(R.string.add_tyre),
                modifier = Modifier.padding(start = dimensionResource(R.dimen.material_single)),
                color = colorResource(R.color.white),
                style = AppTypography.labelBold,
            )
        }
    }
}

/** A bike's tyres: brand, model and the front (and rear) size; [showCoverButton] shows the change icon. */
@Composable
fun DiabloTyreCard(
    brand: String,
    model: String,
    width: String?,
    rearWidth: String?,
    showCoverButton: Boolean,
    isPreferred: Boolean,
    onClick: () -> Unit,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(10),
        backgroundColor = colorResource(R.color.card_background),
        border = if (isPreferred) BorderStroke(1.dp, colorResource(R.color.red_telteto)) else null,
        elevation = 0.dp,
    ) {
        Row(
            modifier = Modifier.padding(dimensionResource(R.dimen.material_double)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(text = brand, color = colorResource(R.color.white), style = AppTypography.titleBold)
                Text(text = model, color = colorResource(R.color.white), style = AppTypography.bodyMedium)
                Text(
                    text = listOfNotNull(width, rearWidth).joinToString(" / "),
                    color = colorResource(R.color.white_50),
                    style = AppTypography.captionBook,
                )
            }
            if (showCoverButton) {
                Image(painter = painterResource(R.drawable.ic_edit), contentDescription = null)
            }
        }
    }
}

/** The Telteto brand in the tyre brand list, set apart from the others. */
@Composable
fun TyreBrandItem(brand: String, onClick: () -> Unit) {
    Text(
        text = brand.uppercase(),
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = dimensionResource(R.dimen.material_double)),
        color = colorResource(R.color.red_telteto),
        style = AppTypography.titleBold,
    )
}
