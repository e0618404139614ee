/*
 * Handles a nickname change: it tracks the first edit on this fragment, then writes the name to
 * uiStateFlow and to bikeAndTyreViewModel.
 */
package it.telteto.diablosuperbiker.screen.bike.detail

import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

class BikeDetailFragmentOnViewCreatedClosure1x1x1(val fragment: BikeDetailFragment) : (String) -> Unit {

    override fun invoke(name: String) {
        // trackNicknameEdit is cleared after the first event, so later calls on the same fragment
        // send nothing.
        if (fragment.trackNicknameEdit) {
            trackAnalyticsEvent("motorbike_activity_diablo") {
                put("stepName", "edit-motorbike")
                put("ctaName", "edit_nickname")
            }
            fragment.trackNicknameEdit = false
        }
        with(fragment.viewModel) {
            // When bike is null the state keeps a null bike, yet setNickname still runs.
            currentState().let { it.copy(bike = it.bike?.copy(nickname = name)) }
                .also { uiStateFlow.value = it }
                .let { bikeAndTyreViewModel.setNickname(name) }
        }
    }
}
