package it.telteto.diablosuperbiker.screen.bike.detail

import kotlinx.coroutines.CoroutineScope

// Flags the bike as deleted in the UI state, then performs the soft delete.
internal class BikeDetailViewModelUpdateSoftDeleteBikeClosure(
    val viewModel: BikeDetailViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Set before the delete runs, so the UI shows isDeleted first; nothing resets it if the
        // delete fails.
        viewModel.uiStateFlow.value = viewModel.currentState().copy(isDeleted = true)
        viewModel.bikeAndTyreViewModel.softDeleteBike()
    }
}
