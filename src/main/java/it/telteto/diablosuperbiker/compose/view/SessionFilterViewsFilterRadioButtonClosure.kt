/*
 * Returns a composable row-content lambda that shows the label resource's string as white text in
 * the bold label style.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import it.telteto.diablosuperbiker.R
import app.theme.AppTypography

/**
 * The string and color are resolved inside the lambda, so each composition of the calling row
 * looks them up again.
 */
internal fun SessionFilterViewsFilterRadioButtonClosure(
    labelResId: Int,
    changed: Int
): @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(labelResId),
        color = colorResource(R.color.white),
        style = AppTypography.labelBold
    )
}
