package it.telteto.diablosuperbiker.compose.section

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import it.telteto.diablosuperbiker.R

// Content of the "see all" text button in the last session section.
internal val lastSessionSeeAllText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.see_all),
        color = colorResource(id = R.color.white)
    )
}
