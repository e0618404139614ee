/*
 * Submits acceptance for each term held in the view model's current state, one request per term,
 * and then posts the outcome as a UiEvent.
 */
package it.telteto.diablosuperbiker.screen.termscondition

import app.imagepicker.Event
import app.imagepicker.Result2
import it.telteto.diablosuperbiker.network.model.TncElementRequest
import it.telteto.diablosuperbiker.network.model.TncRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class TermsAndConditionViewModelUpdateTncClosure2(
    private val viewModel: TermsAndConditionViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiStateFlow.value.tncs.forEach {
            // Every element is sent with true, so each request marks that single term as accepted.
            val element = TncElementRequest(it.id, true)
            val request = TncRequest(listOf(element))
            val result = viewModel.tncRepository.submitTnc(request)
            // The first result that is not a success stops the loop: later terms are not sent and
            // earlier ones are not undone.
            if (result !is Result2.Success) {
                viewModel.uiStateFlow.update { state -> state.copy(isLoading = false) }
                viewModel.mutableEvents.setValue(Event(TermsAndConditionViewModel.UiEvent.UpdateFailed))
                return
            }
        }
        viewModel.uiStateFlow.update { state -> state.copy(isLoading = false) }
        viewModel.mutableEvents.setValue(Event(TermsAndConditionViewModel.UiEvent.TncsAccepted))
    }
}
