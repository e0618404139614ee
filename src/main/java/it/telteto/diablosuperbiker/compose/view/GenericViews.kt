package it.telteto.diablosuperbiker.compose.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import it.telteto.diablosuperbiker.R

/** A card with an icon on the left and a text on the right. */
@Composable
fun DiabloGenericCard(@DrawableRes iconRes: Int, @StringRes textRes: Int) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10),
        backgroundColor = colorResource(R.color.card_background),
        elevation = 0.dp,
        content = GenericDiabloGenericCardClosure(iconRes, 0, textRes)
    )
}
