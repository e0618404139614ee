/*
 * Builds the empty-state screen for sessions: EmptyContent stacks an image, two labels and a
 * tappable contact link, and SessionEmptyState wraps it in one of two containers. With
 * flingEnabled it uses a LazyColumn whose nested-scroll hook reports fling scrolls. Otherwise it
 * uses a plain Column that reports swipes. Both routes report through needToHideHeader, with true
 * and false standing for the two vertical directions.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.utils.extension.interceptSwipe
import app.theme.AppTypography

@Composable
fun EmptyContent(
    modifier: Modifier = Modifier,
    onContactUsClicked: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val painter = painterResource(id = R.drawable.dashboard_placeholder_image)
        // Width over height of the drawable's intrinsic size. A 300 by 200 image gives 1.5, so at
        // the fixed empty_state_width the height becomes that width divided by 1.5 and the image
        // keeps its proportions.
        val ratio = painter.intrinsicSize.width / painter.intrinsicSize.height
        Image(
            painter = painter,
            contentDescription = "ProfilePlaceholderImg",
            modifier = modifier
                .width(dimensionResource(R.dimen.empty_state_width))
                .aspectRatio(ratio),
        )

        Text(
            text = stringResource(R.string.activity_empty_label),
            style = AppTypography.bodyMedium,
            textAlign = TextAlign.Center,
            color = colorResource(R.color.white),
            modifier = modifier.padding(
                horizontal = dimensionResource(R.dimen.material_sixth),
                vertical = dimensionResource(R.dimen.material_triple)
            )
        )
        Text(
            text = stringResource(R.string.sessions_not_found),
            style = AppTypography.bodyBook.copy(fontSize = 14.sp),
            modifier = modifier.fillMaxWidth(),
            color = colorResource(R.color.white)
        )
        // clickable comes before padding, so the 3 dp start inset sits inside the tappable area.
        Text(
            text = stringResource(R.string.contact_us),
            style = AppTypography.bodyBook.copy(fontSize = 14.sp),
            modifier = modifier
                .fillMaxWidth()
                .clickable(onClick = { onContactUsClicked() })
                .padding(start = 3.dp),
            color = colorResource(R.color.red_telteto)
        )
    }
}

@Composable
fun SessionEmptyState(
    modifier: Modifier = Modifier,
    flingEnabled: Boolean = false,
    onContactUsClicked: () -> Unit,
    needToHideHeader: (Boolean) -> Unit,
) {
    if (flingEnabled) {
        // Remembered, so recomposition reuses one connection object instead of handing
        // nestedScroll a new instance each time.
        val flingConnection = remember {
            object : NestedScrollConnection {
                override fun onPostScroll(
                    consumed: Offset,
                    available: Offset,
                    source: NestedScrollSource
                ): Offset {
                    // Compares the source's string form, so drag-driven scrolls are ignored and
                    // only fling motion can change the header.
                    if (source.toString() == "Fling") {
                        // A leftover of more than 5 that the list could not consume passes false.
                        if (available.y > 5) {
                            needToHideHeader(false)
                        }
                        // The list consumed a negative y delta, so true is passed. Both checks
                        // run, so if both hold in one call, false and then true is reported.
                        if (consumed.y < 0) {
                            needToHideHeader(true)
                        }
                    }
                    // Nothing is claimed from the remainder, so outer nested-scroll parents still
                    // receive it.
                    return Offset.Zero
                }
            }
        }
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(flingConnection),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
            content = {
                item {
                    EmptyContent(
                        modifier = modifier,
                        onContactUsClicked = onContactUsClicked
                    )
                }
                item {
                    // A second item that fills the width but has no height set.
                    Spacer(modifier = Modifier.fillMaxWidth())
                }
            }
        )
    } else {
        // Not scrollable; onSwipeDown passes true and onSwipeUp passes false.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .interceptSwipe(onSwipeDown = {
                    needToHideHeader(true)
                }, onSwipeUp = {
                    needToHideHeader(false)
                }),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            EmptyContent(
                modifier = modifier,
                onContactUsClicked = onContactUsClicked
            )
        }
    }
}
