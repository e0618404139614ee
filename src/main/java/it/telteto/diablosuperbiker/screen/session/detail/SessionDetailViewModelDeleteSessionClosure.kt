/*
 * Takes the session id from the current UI state, so it only acts after the detail has loaded. A
 * null id returns without a call, and a failed delete leaves both state and events untouched.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import app.imagepicker.Event
import app.imagepicker.Result2
import app.sessiondetail.action.Refresh
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes the session currently shown and, on success, posts a [Refresh] event.
 */
internal class SessionDetailViewModelDeleteSessionClosure(
    private val viewModel: SessionDetailViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val sessionId = viewModel.uiState.sessionDetail?.sessionId ?: return
        val response = viewModel.deleteSessionUseCase(sessionId)

        when(response){
            is Result2.Failure -> {}
            is Result2.Success -> {
                viewModel._events.value = Event(Refresh)
            }
        }
    }
}
