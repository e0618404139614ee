/*
 * Suspend block that saves a new name onto the currently loaded session through the view model's
 * update use case.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import kotlinx.coroutines.CoroutineScope

internal class SessionDetailViewModelUpdateNameClosure2(
    private val viewModel: SessionDetailViewModel,
    private val name: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When no session detail is loaded, the name is silently dropped.
        viewModel.uiState.sessionDetail?.also { sessionDetail ->
            viewModel.updateSessionUseCase.updateName(sessionDetail, name)
        }
    }
}
