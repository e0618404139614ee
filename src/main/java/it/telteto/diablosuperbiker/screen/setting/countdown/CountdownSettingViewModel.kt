/*
 * Keeps the countdown settings screen's state in step with the stored profile and writes a newly
 * chosen countdown back to it. The init collector turns each profile emission into the selected
 * countdown's ordinal. setCountdownSession raises isLoading, sends the edited profile through
 * updateProfile, then clears isLoading.
 */
package it.telteto.diablosuperbiker.screen.setting.countdown

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import it.telteto.diablosuperbiker.domain.entity.SessionCountdown
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mapper.toUserProfileModel
import app.network.service.ProfileDataSource
import app.imagepicker.Result2

class CountdownSettingViewModel(private val userRepository: ProfileDataSource) : ViewModel() {

    data class CountdownSettingUiState(
        val isLoading: Boolean = false,
        val selectedCountdown: Int = 0
    )

    private val _uiStateFlow: MutableStateFlow<CountdownSettingUiState> =
        MutableStateFlow(CountdownSettingUiState())
    val uiStateLiveData = _uiStateFlow.asLiveData()


    init {
        val user = userRepository.userFlow.asLiveData()
        viewModelScope.launch {
            userRepository.userFlow.collectLatest {
                val user = it
                // A missing settings or countdown gives ordinal 0, the same value as the enum's
                // first constant.
                _uiStateFlow.update { state ->
                    state.copy(selectedCountdown = user.settings?.sessionCountdown?.ordinal ?: 0)
                }
            }
        }
    }

    fun setCountdownSession(sessionCountdown: SessionCountdown) {
        _uiStateFlow.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            // If settings is null, the safe-call copy leaves it null, so the chosen countdown is
            // not included in the profile sent.
            userRepository.userFlow.value.let {
                val profile = it.copy(settings = it.settings?.copy(sessionCountdown = sessionCountdown))
                    .toUserProfileModel()
                userRepository.updateProfile(profile).run {
                    // Success and Failure only clear isLoading; the shown selection changes only
                    // when userFlow emits again.
                    when (this) {
                        is Result2.Success -> {
                            _uiStateFlow.update { it.copy(isLoading = false) }
                        }
                        is Result2.Failure -> {
                            _uiStateFlow.update { it.copy(isLoading = false) }
                        }
                    }
                }
            }
        }
    }

}
