/*
 * Draws a scrolling row of lap tiles, one per lap. LapsSelectorView turns a lap count and the
 * selected, compared and best lap numbers into per-tile flags. LapView turns those flags into a
 * background drawable, a text colour and an optional best badge. Taps come back up as 1-based lap
 * numbers through onLapClick.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTypography
import it.telteto.diablosuperbiker.R
import java.util.Locale

/**
 * Fixed 72 by 44 dp tile that stays clickable in every state.
 */
@Composable
fun LapView(
    modifier: Modifier = Modifier,
    onLapClick: () -> Unit,
    lap: Int,
    selected: Boolean,
    disabled: Boolean,
    compare: Boolean,
    best: Boolean = false
) {
    Box(
        modifier = modifier
            .wrapContentSize()
            .size(72.dp, 44.dp)
            .clickable(onClick = remember(disabled, onLapClick) {
                {
                    // A disabled tile drops the tap here instead of removing the clickable
                    // modifier.
                    if (!disabled) {
                        onLapClick()
                    }
                }
            })
    ) {
        // Background shape reflects the selected, compared and disabled states
        Image(
            painter = painterResource(
                if (selected && compare) R.drawable.lap_shape_compare_selected
                else if (selected) R.drawable.lap_shape_selected
                else if (disabled) R.drawable.lap_shape_disable
                else R.drawable.lap_shape
            ),
            contentDescription = null,
            modifier = Modifier.padding(top = 4.dp)
        )
        // Locale.ROOT keeps upper-casing the same on every device locale. The text uses the
        // background colour when the tile is selected, and white otherwise.
        Text(
            text = stringResource(R.string.lap, lap).uppercase(Locale.ROOT),
            modifier = Modifier
                .align(Alignment.Center)
                .padding(top = 4.dp),
            color = colorResource(if (selected) R.color.background else R.color.white),
            style = AppTypography.captionItalic.copy(fontSize = 14.sp)
        )
        // Badge marking the best lap
        if (best) {
            // Badge colours swap when the tile is disabled: a red pill with white text normally,
            // and a white pill with red text on a disabled tile.
            Surface(
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.TopCenter)
                    .padding(end = 8.dp),
                shape = RoundedCornerShape(50),
                color = colorResource(if (!disabled) R.color.red_telteto else R.color.white)
            ) {
                ColoredLabel(
                    Modifier.padding(start = 4.dp, end = 4.dp),
                    stringResource(R.string.best).uppercase(Locale.ROOT),
                    AppTypography.smallBold,
                    if (disabled) R.color.red_telteto else R.color.white
                )
            }
        }
    }
}

/**
 * Example: lapCount 3, selectedLap 2, comparedLap 3 and bestLap 1 give lap 1 best, lap 2 selected
 * and lap 3 disabled. Compare is true for every tile because a compared lap exists.
 */
@Composable
fun LapsSelectorView(
    modifier: Modifier,
    onLapClick: (Int) -> Unit,
    lapCount: Int,
    comparedLap: Int?,
    selectedLap: Int,
    bestLap: Int?
) {
    val state = rememberLazyListState()
    LazyRow(modifier = modifier, state = state) {
        items(lapCount) { index ->
            // Lap numbers are 1-based
            val lap = index + 1
            // Remembering the per-index lambda keeps its identity stable, so LapView's
            // remember(disabled, onLapClick) does not rebuild its click handler on every
            // recomposition.
            LapView(
                onLapClick = remember(index, onLapClick) { { onLapClick(index + 1) } },
                lap = lap,
                selected = lap == selectedLap,
                disabled = comparedLap != null && lap == comparedLap,
                compare = comparedLap != null,
                best = bestLap != null && bestLap == lap
            )
        }
    }
}
