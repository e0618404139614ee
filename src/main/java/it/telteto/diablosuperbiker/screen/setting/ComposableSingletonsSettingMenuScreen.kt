package it.telteto.diablosuperbiker.screen.setting

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.view.titleSmall
import app.theme.subheadingItalic

// Section header for the preferences group of the settings list
val preferenceItemLambda: @Composable LazyItemScope.() -> Unit = {
    titleSmall(
        Modifier.padding(start = dimensionResource(R.dimen.material_single)),
        false,
        R.string.preference,
        R.color.white_50,
        subheadingItalic,
        5
    )
}

// Spaced section header for the useful links group of the settings list
val usefulLinksItemLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(dimensionResource(R.dimen.material_fifth)))
    titleSmall(
        Modifier.padding(start = dimensionResource(R.dimen.material_single)),
        false,
        R.string.useful_links,
        R.color.white_50,
        subheadingItalic,
        5
    )
}
