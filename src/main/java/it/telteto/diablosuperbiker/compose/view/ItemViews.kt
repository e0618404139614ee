package it.telteto.diablosuperbiker.compose.view

import androidx.annotation.ColorRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import app.theme.AppTypography
import it.telteto.diablosuperbiker.R

/** A row of a pick list (brand, model, tyre brand); [id] tags it for tests. */
@Composable
fun DiabloItemClickable(
    modifier: Modifier = Modifier,
    label: String,
    id: Int = 0,
    autoUppercase: Boolean = false,
    @ColorRes colorId: Int = R.color.white,
    onValueChanged: () -> Unit,
) {
    Text(
        text = if (autoUppercase) label.uppercase() else label,
        modifier = modifier
            .fillMaxWidth()
            .testTag("DiabloItem$id")
            .clickable { onValueChanged() }
            .padding(vertical = dimensionResource(R.dimen.material_double)),
        color = colorResource(colorId),
        style = AppTypography.bodyMedium,
    )
}
