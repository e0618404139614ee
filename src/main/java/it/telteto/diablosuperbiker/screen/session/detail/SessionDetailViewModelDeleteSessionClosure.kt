package it.telteto.diablosuperbiker.screen.session.detail

import app.imagepicker.Event
import common.Result
import app.sessiondetail.action.Refresh
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes the session currently shown and, on success, posts a [Refresh] event.
 */
internal class SessionDetailViewModelDeleteSessionClosure(
    private val viewModel: SessionDetailViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val sessionId = viewModel.sessionDetail.sessionDetail?.id ?: return
        val response = viewModel.deleteSessionUseCase(sessionId)

        when(response){
            is Result.Failure -> {}
            is Result.Success -> {
                viewModel.eventsChannel.j(Event(Refresh))
            }
        }
    }
}
