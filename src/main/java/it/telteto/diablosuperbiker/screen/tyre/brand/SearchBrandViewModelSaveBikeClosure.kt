/*
 * Runs as saveBike's coroutine in the view model's scope: it marks the current state as loading,
 * then suspends on the delegated model's createBike.
 */
package it.telteto.diablosuperbiker.screen.tyre.brand

import kotlinx.coroutines.CoroutineScope

// Shows the loading state, then saves the bike
internal class SearchBrandViewModelSaveBikeClosure(
    private val viewModel: SearchBrandViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiState.value = viewModel.getState().copy(isLoading = true)
        viewModel.bikeAndTyreViewModel.createBike()
    }
}
