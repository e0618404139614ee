package it.telteto.diablosuperbiker.screen.home

import app.imagepicker.Event
import common.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import app.navigation.ReadyState

class HomeViewModelInitClosure(
    private val viewModel: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            userRepository.getUserFlow().collect { userResponse ->
                homeStateFlow.update { it.copy(isLoading = true) }

                userResponse.id.let {
                    preferences.sharedPreferences.edit()
                        .putString("UserId", it).apply()
                }

                if (userResponse.accountId.isEmpty()) return@collect

                bikesFlow.value = bikeRepository.getMotorbikesFlow().value
                selectedSessionFlow.value = locationRepository.getActiveSessionFlow().value.firstOrNull()

                homeStateFlow.update {
                    it.copy(
                        isLoading = false,
                        user = userRepository.getUserFlow().value,
                    )
                }

                bikeRepository.refreshMotorbikes()
                val updatedSessions = locationRepository.getSessions()

                if (updatedSessions is Result.Failure) {
                    eventLiveData.value = Event(ReadyState)
                }

                combine(
                    bikeRepository.getMotorbikesFlow(),
                    locationRepository.getActiveSessionFlow(),
                    HomeViewModelInitEmitClosure1x1x5(viewModel),
                ).collect()
            }
        }
    }
}
