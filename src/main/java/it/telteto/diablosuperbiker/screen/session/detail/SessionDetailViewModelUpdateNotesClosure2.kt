/*
 * Suspend block that saves new notes onto the currently loaded session through the view model's
 * update use case.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import kotlinx.coroutines.CoroutineScope

internal class SessionDetailViewModelUpdateNotesClosure2(
    private val viewModel: SessionDetailViewModel,
    private val notes: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When no session detail is loaded, the notes are silently dropped.
        viewModel.uiState.sessionDetail?.also { sessionDetail ->
            viewModel.updateSessionUseCase.updateNotes(sessionDetail, notes)
        }
    }
}
