package it.telteto.diablosuperbiker.screen.home

import app.imagepicker.Event
import app.navigation.EmptyState
import it.telteto.diablosuperbiker.domain.entity.SessionStatus
import it.telteto.diablosuperbiker.domain.model.BikeModel
import it.telteto.diablosuperbiker.domain.model.SessionDetailModel
import kotlinx.coroutines.flow.update

/**
 * Sets bikes, selected session and screen type from the latest bikes and sessions.
 */
internal class HomeViewModelInitEmitClosure1x1x5(
    private val viewModel: HomeViewModel,
) : suspend (List<BikeModel>, List<SessionDetailModel>) -> Unit {

    override suspend fun invoke(bikes: List<BikeModel>, sessions: List<SessionDetailModel>) {
        // sort bikes list as we want first the favorite bike and last the not favorite
        viewModel.bikesFlow.value = bikes.sortedByDescending { it.favorite }

        // if there is a local session, then set it as the current selected session
        // otherwise choose the one with highest sessionId
        val currentSession = sessions.find { it.status == SessionStatus.LOCAL }
            ?: sessions.maxByOrNull { it.sessionId }

        // This is null when there are no sessions.
        viewModel.selectedSessionFlow.value = currentSession

        // update the HomeState to define the screen that will be shown
        val homeState = when {
            // Bikes are checked first, so no bikes shows NO_BIKE even when sessions exist.
            bikes.isEmpty() -> HomeState.NO_BIKE
            sessions.isEmpty() -> HomeState.NO_TRACK
            else -> HomeState.FULL
        }

        // Screen type and loading flag change in one update.
        viewModel.homeStateFlow.update { state -> state.copy(homeState = homeState, isLoading = false) }
        // empty state as final event
        viewModel.eventLiveData.value = Event(EmptyState)
    }
}
