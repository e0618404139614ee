/*
 * Clears the loading and select-track flags in the activity's view model state, without logging or
 * navigating.
 */
package it.telteto.diablosuperbiker.screen

import kotlinx.coroutines.flow.update

class MainActivityOnCreateClosure2x3(private val activity: MainActivity): () -> Unit {
    override fun invoke() {
        val uiState = activity.viewModel.uiState
        uiState.update { it.copy(isLoading = false, showSelectTrack = false) }
    }
}
