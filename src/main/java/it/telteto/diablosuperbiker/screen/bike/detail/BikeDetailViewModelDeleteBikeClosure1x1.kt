/*
 * Deletes one bike by id as a suspend block that takes a coroutine scope, which it does not use.
 * It sets isLoading, waits for the repository, then clears isLoading and posts DeleteSuccess or
 * DeleteFailed.
 */
package it.telteto.diablosuperbiker.screen.bike.detail

import bikedetail.BikeDetailEvent
import app.imagepicker.Event
import app.imagepicker.Result2
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes the given bike and reports the outcome as an event.
 */
internal class BikeDetailViewModelDeleteBikeClosure1x1(
    private val viewModel: BikeDetailViewModel,
    private val bikeId: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiStateFlow.value = viewModel.currentState().copy(isLoading = true)
        // Each branch reads currentState() again, so any state changes made while the deletion was
        // awaited are kept.
        when (viewModel.bikeRepository.deleteMotorbike(bikeId)) {
            is Result2.Success -> {
                viewModel.uiStateFlow.value = viewModel.currentState().copy(isLoading = false)
                viewModel.mutableEvents.value = Event(BikeDetailEvent.DeleteSuccess)
            }
            is Result2.Failure -> {
                viewModel.uiStateFlow.value = viewModel.currentState().copy(isLoading = false)
                viewModel.mutableEvents.value = Event(BikeDetailEvent.DeleteFailed)
            }
        }
    }
}
