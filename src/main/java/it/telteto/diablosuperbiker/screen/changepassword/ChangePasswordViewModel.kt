/*
 * Holds the change-password screen state and one-shot events as LiveData, and hands the confirm
 * work to a separate closure launched in viewModelScope.
 */
package it.telteto.diablosuperbiker.screen.changepassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fragments.ChangePasswordEvent
import fragments.ChangePasswordUiState
import app.imagepicker.Event
import app.network.service.ProfileDataSource
import kotlinx.coroutines.launch

class ChangePasswordViewModel(val userNetworkRepository: ProfileDataSource) : ViewModel() {
    /**
     * The confirm closure assigns these mutable holders directly from outside the class; uiState
     * and event expose the same objects as read-only LiveData.
     */
    val _uiState = MutableLiveData(ChangePasswordUiState())
    val uiState: LiveData<ChangePasswordUiState> = _uiState
    val _event = MutableLiveData<Event<ChangePasswordEvent>>()
    val event: LiveData<Event<ChangePasswordEvent>> = _event

    fun onConfirmClick() {
        viewModelScope.launch(block = ChangePasswordViewModelOnConfirmClickClosure(this))
    }
}
