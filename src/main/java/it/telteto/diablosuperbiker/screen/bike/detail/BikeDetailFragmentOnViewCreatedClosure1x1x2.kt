/*
 * Handles a distance change: it gives haptic feedback, parses the text, and updates the bike's
 * travelled distance in uiStateFlow and bikeAndTyreViewModel.
 */
package it.telteto.diablosuperbiker.screen.bike.detail

import app.util.performHapticFeedback

class BikeDetailFragmentOnViewCreatedClosure1x1x2(val fragment: BikeDetailFragment) : (String) -> Unit {

    override fun invoke(distance: String) {
        // Skipped when the fragment has no activity.
        fragment.activity?.let { performHapticFeedback(it) }
        // Text that cannot be parsed becomes 0.0: "12.5" gives 12.5 and "abc" gives 0.0, while
        // setTravelledDistance still gets the raw string. If the state has no bike or no
        // travelledDistance, the chain stops at null and neither model changes.
        with(fragment.viewModel) {
            (distance.toDoubleOrNull() ?: 0.0)
                .let { newDistance ->
                    currentState().bike?.travelledDistance?.copy(value = newDistance)
                }?.let { newTravelledDistance ->
                    currentState().let { it.copy(bike = it.bike?.copy(travelledDistance = newTravelledDistance)) }
                        .also { uiStateFlow.value = it }
                        .let { bikeAndTyreViewModel.setTravelledDistance(distance) }
                }
        }
    }
}
