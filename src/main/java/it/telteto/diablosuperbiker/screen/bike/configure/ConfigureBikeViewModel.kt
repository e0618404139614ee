/*
 * Holds the bike-configuration screen state in a state flow, exposed as LiveData, seeded from
 * navigation args and the shared bike model's measurement system, then filled asynchronously with
 * average distances and the current user. Camera and save actions run as separate coroutine
 * closures that read and write this model's internal state and events, so both must stay internal.
 */
package it.telteto.diablosuperbiker.screen.bike.configure

import bikeandtyre.BikeAndTyreViewModel
import bikeandtyre.BikeEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.imagepicker.Event
import app.imagepicker.Result2
import configurebike.ConfigureBikeArgs
import configurebike.ConfigureBikeEvent
import configurebike.ConfigureBikeState
import dagger.hilt.android.lifecycle.HiltViewModel
import it.telteto.diablosuperbiker.utils.extension.navArgs
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import permission.CameraPermissionRepository
import app.network.service.AvgDistanceSource
import app.network.service.ProfileDataSource

@HiltViewModel
class ConfigureBikeViewModel @Inject constructor(
    internal val cameraPermission: CameraPermissionRepository,
    internal val bikeAndTyreViewModel: BikeAndTyreViewModel,
    private val avgDistanceRepository: AvgDistanceSource,
    savedStateHandle: SavedStateHandle,
    private val userNetworkRepository: ProfileDataSource
) : ViewModel(), BikeAndTyreViewModel by bikeAndTyreViewModel {

    /**
     * Starts from a default state that init replaces at once; the closures in this package write
     * it directly.
     */
    internal val state = MutableStateFlow(ConfigureBikeState())

    val stateLiveData = state.asLiveData()

    internal val mutableEvents = MutableLiveData<Event<ConfigureBikeEvent>>()
    /**
     * Read-only view of the events the camera closure posts.
     */
    val events: LiveData<Event<ConfigureBikeEvent>> get() = mutableEvents

    val bikeAndTyreBikes: LiveData<Event<BikeEvent>> = bikeAndTyreViewModel.bikeEvents

    internal fun getCurrentState(): ConfigureBikeState = state.value

    init {
        // Args are resolved through the delegate from the saved state, so they come from the
        // navigation that opened this screen.
        val args by savedStateHandle.navArgs<ConfigureBikeArgs>()
        val measurementSystem = bikeAndTyreViewModel.measurementSystem
        val brand = args.brand
        // Assigning a fresh state keeps only brand and measurement system; every other field takes
        // its default.
        state.value = ConfigureBikeState(brand = brand, measurementSystem = measurementSystem)

        viewModelScope.launch {
            // On failure the distances simply keep their default value.
            when (val result = avgDistanceRepository.getAvgDistance()) {
                is Result2.Success -> state.update { currentState ->
                    currentState.copy(
                        distances = result.value.distances
                    )
                }
                is Result2.Failure -> Unit
            }
        }

        viewModelScope.launch {
            // Takes one snapshot of the user flow's current value; later user changes do not reach
            // this state.
            state.update { currentState ->
                currentState.copy(
                    user = userNetworkRepository.userFlow.value
                )
            }
        }

    }

    /**
     * Reads one state snapshot and pushes its editable fields into the delegate, which must happen
     * before createBike so the bike is built from them.
     */
    internal fun syncToBikeAndTyre() {
        val s = getCurrentState()
        bikeAndTyreViewModel.setNickname(s.nickname)
        bikeAndTyreViewModel.setPhoto(s.photo, s.pictureUrl)
        bikeAndTyreViewModel.setTravelledDistance(s.annualDistance)
        bikeAndTyreViewModel.setNotes(s.notes)
    }

    fun askCamera() {
        viewModelScope.launch(block = ConfigureBikeViewModelAskCameraClosure(this))
    }

    fun saveBike() {
        // The closure marks saving, syncs, then creates the bike, in that order.
        viewModelScope.launch(block = ConfigureBikeViewModelSaveBikeClosure(this))
    }
}
