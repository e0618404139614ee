/*
 * Renders the home screen's garage block: a header with a title and, when bikes exist, a see-all
 * button, followed by either an empty-garage card or a horizontally scrolling row of bike cards.
 * One LazyListState is shared by the LazyRow and the snapper fling behaviour, so a fling settles
 * with a card centred. Card clicks forward the bike id to onBikeClicked.
 */
package it.telteto.diablosuperbiker.compose.section

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import dev.chrisbanes.snapper.ExperimentalSnapperApi
import dev.chrisbanes.snapper.SnapOffsets
import dev.chrisbanes.snapper.rememberSnapperFlingBehavior
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.view.DiabloEmptyGarageCard
import it.telteto.diablosuperbiker.compose.view.DiabloGarageCard
import it.telteto.diablosuperbiker.compose.view.TitleLabel
import it.telteto.diablosuperbiker.compose.view.spacerDoubleHorizontal
import it.telteto.diablosuperbiker.domain.model.BikeModel

@OptIn(ExperimentalSnapperApi::class)
@Composable
fun HomeUserGarageSection(
    bikes: List<BikeModel>,
    onCreateBikeClicked: () -> Unit,
    onBikeClicked: (Int) -> Unit,
    onSeeAllBikesClicked: () -> Unit
) {
    // The test tag lets UI tests locate this whole section as "MyGarageQuickView".
    Column(modifier = Modifier.fillMaxWidth().semantics { testTag = "MyGarageQuickView" }) {
        // Header row: section title and, when there are bikes, the "see all" button
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TitleLabel(Modifier.wrapContentSize(), R.string.your_garage, uppercase = true)
            // With no bikes the header holds only the title, which SpaceBetween places at the
            // start of the row.
            if (!bikes.isEmpty()) {
                TextButton(
                    // Remembered click handler, recreated only when the callback changes
                    onClick = remember(onSeeAllBikesClicked) { { onSeeAllBikesClicked() } },
                    modifier = Modifier.wrapContentSize(),
                    colors = ButtonDefaults.textButtonColors(contentColor = colorResource(R.color.red_telteto)),
                    content = userGarageSeeAllText
                )
            }
        }
        spacerDoubleHorizontal()
        if (bikes.isEmpty()) {
            // An empty list shows only this card, and onCreateBikeClicked is reachable only
            // through it.
            DiabloEmptyGarageCard(onCreateBikeClicked)
        } else {
            // Creating the state once here lets the same instance drive both the row's scrolling
            // and the snapping, so the fling snaps against the row's actual scroll position.
            val lazyListState = rememberLazyListState()
            // A single bike fills the row; otherwise the next card peeks in
            val f = if (bikes.size == 1) 1.0f else 0.95f
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                state = lazyListState,
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                flingBehavior = rememberSnapperFlingBehavior(lazyListState, SnapOffsets.Center)
            ) {
                // Each card is boxed at fraction f of the row's width; on a 400 dp row with two or
                // more bikes a card is 380 dp wide, leaving about 16 dp of the next card visible
                // after the 4 dp gap.
                items(bikes) { bike ->
                    Box(modifier = Modifier.fillParentMaxWidth(f)) {
                        // Null bike ids from the card are dropped, so onBikeClicked only ever
                        // receives a non-null Int.
                        DiabloGarageCard(bike, { bikeId -> bikeId?.let(onBikeClicked) })
                    }
                }
            }
        }
    }
}
