package it.telteto.diablosuperbiker.screen.setting

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.theme.AppTypography
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.view.titleSmallWithText

// Section header for the preferences group of the settings list
val preferenceItemLambda: @Composable LazyItemScope.() -> Unit = {
    titleSmallWithText(
        Modifier.padding(start = dimensionResource(R.dimen.material_single)),
        false,
        stringResource(R.string.preference),
        R.color.white_50,
        AppTypography.subheadingItalic,
    )
}

// Spaced section header for the useful links group of the settings list
val usefulLinksItemLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(dimensionResource(R.dimen.material_fifth)))
    titleSmallWithText(
        Modifier.padding(start = dimensionResource(R.dimen.material_single)),
        false,
        stringResource(R.string.useful_links),
        R.color.white_50,
        AppTypography.subheadingItalic,
    )
}
