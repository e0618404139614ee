/*
 * Draws a vertical page indicator for an Accompanist pager on a grey surface with corners rounded
 * by material_double. The dots follow the PagerState passed in, so the caller owns both the pager
 * and its state. The active dot uses white_50 and the other dots use the same colour at 20% alpha.
 * The caller's modifier sizes and places the surface, not the dots inside it.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.VerticalPagerIndicator
import it.telteto.diablosuperbiker.R

@OptIn(ExperimentalPagerApi::class)
@Composable
fun VerticalIndicator(
    modifier: Modifier = Modifier,
    state: PagerState
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(dimensionResource(R.dimen.material_double)),
        color = colorResource(R.color.grey)
    ) {
        VerticalPagerIndicator(
            pagerState = state,
            modifier = Modifier.padding(
                horizontal = dimensionResource(R.dimen.material_half),
                vertical = dimensionResource(R.dimen.material_single),
            ),
            activeColor = colorResource(R.color.white_50),
            inactiveColor = colorResource(R.color.white_50).copy(alpha = 0.2f),
        )
    }
}
