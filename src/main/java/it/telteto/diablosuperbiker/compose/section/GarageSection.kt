/*
 * Renders the garage as a scrolling list of bike cards, taken from the view model's live state,
 * with an add-bike button at the end. Tapping a card passes its bike id to onBikeClicked, and the
 * button calls onNewBikeClicked. A nested-scroll connection watches the scroll left over on the
 * list after each drag and reports through needToHideHeader whether the header should hide, so the
 * caller owns the header's visibility.
 */
package it.telteto.diablosuperbiker.compose.section

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.hilt.navigation.compose.hiltViewModel
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.view.diabloButtonRedRounded
import it.telteto.diablosuperbiker.compose.view.DiabloGarageCard
import it.telteto.diablosuperbiker.domain.viewmodel.BikeViewModel

@Composable
fun GarageSection(
    model: BikeViewModel = hiltViewModel(),
    onBikeClicked: (Int) -> Unit,
    onNewBikeClicked: () -> Unit,
    needToHideHeader: (Boolean) -> Unit
) {
    // Before the live data emits, the state is null and this becomes an empty list, so only the
    // add button shows; null entries inside the list are dropped too.
    val bikes = model.stateLive.observeAsState().value?.filterNotNull() ?: listOf()

    val listState = rememberLazyListState()
    // Shows the header again when dragging down at the top of the list, hides it when dragging up
    val connection = remember {
        object : NestedScrollConnection {
            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                // Only sources whose string form is "Drag" change the header; scroll from any
                // other source leaves it as it is.
                if (source.toString() == "Drag") {
                    // A positive leftover y means a downward drag the list could not use, which
                    // happens when it is already scrolled to its top.
                    if (available.y > 0.0) {
                        if (listState.firstVisibleItemIndex == 0) {
                            needToHideHeader(false)
                        }
                    }
                    // Any upward drag hides the header, whether or not the list moved.
                    if (available.y < 0f) {
                        needToHideHeader(true)
                    }
                }
                // Returning zero consumes nothing, so the parent still receives all of the
                // remaining scroll.
                return Offset.Zero
            }
        }
    }

    LazyColumn(
        modifier = Modifier
            .padding(top = dimensionResource(id = R.dimen.material_double), bottom = dimensionResource(id = R.dimen.material_double))
            .fillMaxSize()
            .background(colorResource(id = R.color.background))
            .nestedScroll(connection),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.material_single)),
    ) {
        items(bikes) { bike ->
            Box(
                modifier = Modifier
                    .padding(start = dimensionResource(id = R.dimen.material_double), end = dimensionResource(id = R.dimen.material_double))
                    .fillParentMaxWidth()
            ) {
                // A card that reports a null id is ignored instead of being forwarded.
                DiabloGarageCard(bike = bike, onBikeClicked = { bikeId -> bikeId?.let(onBikeClicked) })
            }
        }

        // Added after every bike, so the button is always the last row and can be reached only by
        // scrolling past all cards.
        item {
            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                diabloButtonRedRounded(
                    text = R.string.add_bike,
                    onClick = { onNewBikeClicked() },
                    modifier = Modifier
                        .padding(dimensionResource(id = R.dimen.material_single))
                        .wrapContentSize()
                        .semantics { contentDescription = "ProfileAddBikeCTA" })
            }
        }
    }
}
