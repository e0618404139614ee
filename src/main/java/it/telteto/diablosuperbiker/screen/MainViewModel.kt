/*
 * Holds the main screen's state in a StateFlow exposed as LiveData, plus a LiveData of one-off UI
 * events. The closure classes in this package read its internal dependencies and write to both.
 * They rely on timeoutTimer being started before a slow location lookup and cancelled when the
 * lookup ends.
 */
package it.telteto.diablosuperbiker.screen

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.imagepicker.Event
import permissions.PermissionContextHolder
import app.network.service.MotorbikeRepository
import app.network.service.VersionCheckSource
import app.ui.event.ChangeTyre
import app.ui.event.MainUiState
import app.ui.event.UiEvent
import it.telteto.diablosuperbiker.domain.usecase.LocationPermissionUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class MainViewModel(
    internal val locationPermissionUseCase: LocationPermissionUseCase,
    internal val clientNetworkRepository: VersionCheckSource,
    internal val bikeRepository: MotorbikeRepository,
    internal val permissionContext: PermissionContextHolder
) : ViewModel() {
    /**
     * Starts with loading off and no track selection. Closures change it only through update/copy.
     */
    internal val uiState = MutableStateFlow(
        MainUiState(
            isLoading = false,
            showSelectTrack = false
        )
    )

    val uiStateLiveData = uiState.asLiveData()
    /**
     * Closures in the same module write here; observers get the read-only publicEvents view below.
     */
    internal val events: MutableLiveData<Event<UiEvent>> = MutableLiveData()
    val publicEvents : LiveData<Event<UiEvent>> = events

    fun onBikeSelected(bikeId: Int?) {
        // Searches a snapshot of the bike list; a null id matches no bike, so no event is sent.
        // For example, id 3 with frontTyre null sends ChangeTyre(3).
        val currentBike = bikeRepository.getMotorbikesFlow().value.firstOrNull {
            bikeId != null && it.id == bikeId
        }

        if (currentBike != null && currentBike.frontTyre == null) {
            events.value = Event(ChangeTyre(currentBike.id))
        }
    }

    // Switches to the loading state when the location lookup is not done before the countdown ends
    internal val timeoutTimer = object : CountDownTimer(750, 250) {
        // Ticks every 250 ms are ignored; only the finish at 750 ms changes state.
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            uiState.update {
                it.copy(isLoading = true)
            }
        }
    }
}
