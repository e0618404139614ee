/*
 * Draws one password rule as a row. It contains a check icon and a bold label built from two
 * string resources. The icon turns red when isInvalid is true and dark grey otherwise. The
 * caller's modifier applies only to the row.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import it.telteto.diablosuperbiker.R

@Composable
fun PasswordValidationItem(
    modifier: Modifier = Modifier,
    @StringRes textRes: Int,
    @StringRes valueRes: Int,
    isInvalid: Boolean,
) = Row(
    modifier = modifier,
    verticalAlignment = Alignment.CenterVertically,
) {
    Icon(
        modifier = Modifier
            .size(23f.dp)
            .padding(start = dimensionResource(id = R.dimen.material_half)),
        painter = painterResource(R.drawable.ic_check),
        tint = when {
            isInvalid -> colorResource(id = R.color.red_telteto)
            else -> colorResource(id = R.color.grey_dark)
        },
        contentDescription = "",
    )
    // fillMaxWidth comes before padding, so the label takes the row's remaining width and its
    // start padding is inset within that width.
    passwordBoldLabel(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = dimensionResource(id = R.dimen.material_half)),
        textRes, valueRes,
    )
}
