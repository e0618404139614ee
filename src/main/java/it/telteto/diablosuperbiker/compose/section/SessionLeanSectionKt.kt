/*
 * Shows a side-scrolling pair of lean-angle cards, with the current lap first and the best lap
 * second. Each card gives the maximum left and right lean rounded to whole degrees. Either recap
 * may be null, and a null recap still gets a card showing 0 on both sides.
 */
package it.telteto.diablosuperbiker.compose.section

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.view.LeanCard
import it.telteto.diablosuperbiker.domain.model.RecapData
import kotlin.math.roundToInt

@Composable
fun LeanPager(
    currentLapRecap: RecapData?,
    bestLapRecap: RecapData?,
    currentLap: Int?
) {
    val recapList = listOf(currentLapRecap, bestLapRecap)

    // recapList is built from two arguments, so its size is always 2, and each card takes 95% of
    // the row's width with a 4.dp gap between cards.
    val pageScale = if(recapList.size == 1) 1f else 0.95f
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        items(recapList.size){ page ->
            val title = if (page == 0) {
                // A null lap number is shown as lap 1.
                val lapValue = currentLap ?: 1
                stringResource(id = R.string.lap, lapValue)
            } else {
                stringResource(id = R.string.best_lap)
            }

            Box(
                modifier = Modifier
                    .fillParentMaxWidth(pageScale)
            ) {
                val leanTitle = stringResource(
                    id = R.string.lean_angle_lap,
                    title.uppercase()
                )

                // For example, a lean of 37.5 rounds to 38, and a null recap, angle or value falls
                // back to 0.
                LeanCard(
                    leanLeft = recapList[page]?.maxLeftLeanDeg?.value?.roundToInt() ?: 0,
                    leanRight = recapList[page]?.maxRightLeanDeg?.value?.roundToInt() ?: 0,
                    leanTitle = leanTitle,
                    isActive = { },
                )
            }
        }
    }
}
