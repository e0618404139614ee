/*
 * Saves the chosen measurement system into the user's profile and then refreshes the data that
 * depends on it, exposing a loading flag while this runs. setMeasureUnit raises isLoading and
 * then, in viewModelScope, copies the current user, sends the profile update, refreshes the
 * dashboard, reloads the sessions and finally clears isLoading. userLiveData mirrors the
 * repository's user flow.
 */
package it.telteto.diablosuperbiker.screen.setting.measureSettings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mapper.toUserProfileModel
import app.network.service.DashboardSource
import app.network.service.ProfileDataSource
import app.network.service.SessionRepository
import app.imagepicker.Result2

class MesureViewModel(
    private val userRepository: ProfileDataSource,
    private val locationRepository: SessionRepository,
    private val dashboardNetworkRepository: DashboardSource
) : ViewModel() {

    val userLiveData = userRepository.userFlow.asLiveData()
    private val uiState = MutableStateFlow(MeasureSettingUiState())
    val uiStateLiveData = uiState.asLiveData()

    fun setMeasureUnit(measurementSystem: MeasurementSystem) {
        uiState.update {
            it.copy(isLoading = true)
        }
        viewModelScope.launch {
            // The user is read when the coroutine starts. If settings is null, the copy keeps it
            // null, so the chosen system does not reach the update.
            userRepository.userFlow.value.let { user ->
                val updatedUser = user.copy(
                    settings = user.settings?.copy(measurementSystem = measurementSystem)
                )
                // Each step only runs when the previous one succeeded
                val profileResult = userRepository.updateProfile(updatedUser.toUserProfileModel())
                if (profileResult is Result2.Success) {
                    val dashboardResult = dashboardNetworkRepository.refreshDashboard()
                    if (dashboardResult is Result2.Success) {
                        locationRepository.getSessions()
                    }
                }
                // This runs whether the chain stopped after a failed step or ran to the end.
                uiState.update {
                    it.copy(isLoading = false)
                }
            }
        }
    }

    data class MeasureSettingUiState(
        val isLoading: Boolean = false
    )
}
