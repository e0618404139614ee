/*
 * Builds the state for the screen where a bike and a track are chosen before recording. On
 * creation it requests the current location and passes it to the location source, while it merges
 * the motorbike and location flows into one state flow, also exposed as LiveData. The notification
 * permission check runs in a separate closure class, which reads the permission checker and writes
 * events through the internal members.
 */
package it.telteto.diablosuperbiker.screen.recording.track.selectbikeandtrack

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.imagepicker.Event
import app.imagepicker.Result2
import it.telteto.diablosuperbiker.domain.usecase.LocationPermissionUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import permission.PermissionChecker
import preferences.UserSharedPreferences
import app.network.service.LocationDataSource
import app.network.service.MotorbikeRepository

class TrackSelectBikeTrackViewModel(
    private val bikeRepository: MotorbikeRepository,
    private val trackRepository: LocationDataSource,
    private val locationPermissionUseCase: LocationPermissionUseCase,
    internal val notificationPermissionChecker: PermissionChecker,
    private val preferences: UserSharedPreferences
) : ViewModel() {
    /**
     * Each combined emission replaces the whole state instead of changing single fields.
     */
    val state: MutableStateFlow<TrackSelectBikeState> = MutableStateFlow(TrackSelectBikeState())
    val stateLiveData: LiveData<TrackSelectBikeState> = state.asLiveData()

    internal val mutablePermissionEvents = MutableLiveData<Event<TrackSelectBikeEvent>>()
    val permissionEvents: LiveData<Event<TrackSelectBikeEvent>> get() = mutablePermissionEvents


    init {
        viewModelScope.launch {
            // A nested launch keeps the location lookup from delaying collection below; a Failure
            // is ignored, so the flows emit whatever they already hold.
            viewModelScope.launch {
                when (val result = locationPermissionUseCase()) {
                    is Result2.Success -> {
                        val currentLocation = result.value
                        trackRepository.updateLocation(currentLocation.latitude, currentLocation.longitude)
                    }
                    is Result2.Failure -> {}
                }
            }
            val motorbikesFlow = bikeRepository.getMotorbikesFlow()
            val trackIdFlow = trackRepository.getLocationFlow()
            // Emits only once both flows have produced a value, then on every change of either;
            // collect suspends until viewModelScope is cancelled.
            combine(motorbikesFlow, trackIdFlow) { motorbikes, tracks ->
                // A single bike is always selected; otherwise the favorite one, falling back to the last
                val recentlyUsedBike = if (motorbikes.count() == 1) motorbikes.single() else motorbikes.find { it.favorite } ?: motorbikes.lastOrNull()
                // The last location entry is taken as the nearest track; it is null when there are
                // no entries.
                val nearestTrack = tracks.lastOrNull()
                state.update { _ ->
                    TrackSelectBikeState(
                        bike = recentlyUsedBike,
                        track = nearestTrack,
                        bikes = motorbikes.sortedByDescending { it.favorite },
                        tracks = tracks,
                        canStart = motorbikes.isNotEmpty(),
                        prefersHuaweiCompatibility = Build.MANUFACTURER.equals("huawei", true) &&
                                preferences.sharedPreferences.getBoolean("huaweiOptimizationFlag", false)
                    )
                }
            }.collect()
        }
    }

    fun askNotificationPermission() {
        viewModelScope.launch(block = TrackSelectBikeTrackViewModelAskNotificationPermissionClosure(this))
    }
}
