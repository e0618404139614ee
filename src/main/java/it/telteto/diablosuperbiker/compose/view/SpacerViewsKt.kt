/*
 * Spacer composables add gaps sized from dimension resources, with material_double as the default
 * size.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import it.telteto.diablosuperbiker.R

/**
 * The given size becomes the spacer's height, stretched across the full available width.
 */
@Composable
fun spacerDoubleHorizontal(size: Dp = dimensionResource(R.dimen.material_double)) {
    Spacer(modifier = Modifier.height(size).fillMaxWidth())
}

/**
 * Size sets only the width. The height stays fixed at material_single whatever size is passed.
 */
@Composable
fun spacerDoubleVertical(size: Dp = dimensionResource(R.dimen.material_double)) {
    Spacer(
        modifier = Modifier
            .width(size)
            .height(dimensionResource(R.dimen.material_single))
    )
}
