/*
 * Suspend block that saves a rating on the loaded session and, only for the CRAZY rating, also
 * emits a PlayPause event for the screen.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import app.imagepicker.Event
import it.telteto.diablosuperbiker.domain.entity.Rating
import kotlinx.coroutines.CoroutineScope
import app.sessiondetail.action.PlayPause

internal class SessionDetailViewModelUpdateRatingClosure(
    private val viewModel: SessionDetailViewModel,
    private val rating: Rating
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiState.sessionDetail?.also { sessionDetail ->
            if (rating == Rating.CRAZY) viewModel._events.value = Event(PlayPause)
            viewModel.updateSessionUseCase.updateRating(sessionDetail, rating)
        }
    }
}
