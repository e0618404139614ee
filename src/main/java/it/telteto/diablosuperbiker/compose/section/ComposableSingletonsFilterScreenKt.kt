/*
 * Holds composable lambdas that draw the date picker drawable as a white-tinted icon, kept in
 * top-level values so each is created once and shared.
 */
package it.telteto.diablosuperbiker.compose.section

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import it.telteto.diablosuperbiker.R

internal val dateRangeIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_date_picker),
        contentDescription = "dateRange",
        tint = colorResource(id = R.color.white)
    )
}

/**
 * Draws exactly what dateRangeIcon draws, with the same drawable, description and tint.
 */
internal val secondDateRangeIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_date_picker),
        contentDescription = "dateRange",
        tint = colorResource(id = R.color.white)
    )
}
