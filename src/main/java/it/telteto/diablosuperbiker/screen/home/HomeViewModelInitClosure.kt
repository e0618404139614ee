/*
 * Watches the current user and rebuilds the home screen state each time a new user is emitted. For
 * each user it marks the state as loading and saves the user id to shared preferences. If the user
 * has an account id, it fills bikes and the selected session from the repositories' current values
 * and clears the loading flag. It then refreshes bikes and sessions and keeps combining both
 * streams through HomeViewModelInitEmitClosure1x1x5.
 */
package it.telteto.diablosuperbiker.screen.home

import app.imagepicker.Event
import app.imagepicker.Result2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import app.navigation.ReadyState

internal class HomeViewModelInitClosure(
    private val viewModel: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            // collectLatest cancels the still-running block, including the combine collection at
            // the end, whenever a new user is emitted.
            userRepository.userFlow.collectLatest { userResponse ->
                homeStateFlow.update { it.copy(isLoading = true) }

                userResponse.id.let {
                    preferences.sharedPreferences.edit()
                        .putString("UserId", it).apply()
                }

                // An empty accountId ends this user's pass here, so nothing is seeded, refreshed
                // or combined for it.
                if (userResponse.accountId.isEmpty()) return@collectLatest

                // These are snapshots of current values taken before the refresh below, so the
                // screen shows cached data first.
                bikesFlow.value = bikeRepository.getMotorbikesFlow().value
                selectedSessionFlow.value = locationRepository.sessionsFlow.value?.sessions?.firstOrNull()

                homeStateFlow.update {
                    it.copy(
                        isLoading = false,
                        user = userRepository.userFlow.value,
                    )
                }

                bikeRepository.refreshMotorbikes()
                val updatedSessions = locationRepository.getSessions()

                // Only a Failure posts the ReadyState event; a successful result is expected to
                // reach the screen through sessionsFlow in the combine below.
                if (updatedSessions is Result2.Failure) {
                    eventLiveData.value = Event(ReadyState)
                }

                // collect() with no action only drives the combine transform and suspends until
                // the flows complete or the block is cancelled.
                combine(
                    bikeRepository.getMotorbikesFlow(),
                    locationRepository.sessionsFlow.map { it?.sessions.orEmpty() },
                    HomeViewModelInitEmitClosure1x1x5(viewModel),
                ).collect()
            }
        }
    }
}
