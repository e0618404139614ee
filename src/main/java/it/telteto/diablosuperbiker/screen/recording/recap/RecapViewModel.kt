/*
 * Loads the latest recorded session once, when the view model is created, and turns it into the
 * recap screen's state. That state holds the max altitude, max speed, total distance, map path and
 * the session's pictures, in metric or imperial units taken from the user's settings. The result
 * goes into a StateFlow that is exposed as LiveData, while one-off notices such as the picture
 * list go through a separate event LiveData. The picture and permission closures in this package
 * read and write _stateFlow and _events directly. Any failure, whether thrown or returned, leaves
 * a state that holds only the loading error.
 */
package it.telteto.diablosuperbiker.screen.recording.recap

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLng
import app.imagepicker.Event
import app.imagepicker.Result2
import app.session.data.PictureRepository
import app.session.data.SessionRepository
import formatting.toTitle
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.background.service.TrackingLocationService
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.domain.model.SessionWithLocationModel
import it.telteto.diablosuperbiker.domain.usecase.SaveSelviTroUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import mapper.toPictureModel
import app.network.service.ProfileDataSource
import permission.CameraPermissionRepository
import ui.PictureListEvent
import ui.RecapEvent
import ui.RecapState
import ui.RecapSummary

class RecapViewModel(
    val locationDbRepository: SessionRepository,
    val userNetworkRepository: ProfileDataSource,
    val cameraPermissionRepository: CameraPermissionRepository,
    val savePictureUseCase: SaveSelviTroUseCase,
    val selviTroRepository: PictureRepository
) : ViewModel() {

    /**
     * Holds the whole recap, and every write replaces or copies the full RecapState; it stays the
     * default RecapState until init has finished.
     */
    val _stateFlow = MutableStateFlow(RecapState())
    val state: LiveData<RecapState> = _stateFlow.asLiveData()

    /**
     * Carries one-shot notices wrapped in Event; events exposes this same mutable object, not a
     * read-only view.
     */
    val _events = MutableLiveData<Event<RecapEvent>>()
    val events: MutableLiveData<Event<RecapEvent>> = _events

    init {
        viewModelScope.launch {
            // Takes only the current value; a null settings or any system other than METRIC falls
            // through to miles, mph and the 0.621371 factor.
            val measurementUnit = userNetworkRepository.userFlow.value.settings?.measurementSystem
            try {
                when (val result = locationDbRepository.getLastSession()) {
                    is Result2.Success -> {
                        val session = result.data
                        // Example: a top speed of 10 m/s gives 36 in metric, or 36 × 0.621371 ≈
                        // 22.4, truncated to 22, in imperial.
                        val (altitude, speed, distance, path) = buildSummary(session, if (measurementUnit == MeasurementSystem.METRIC) 1.0 else 0.621371)

                        // Load the session's pictures
                        val sessionId = session.sessionLocalId
                        val pictures = selviTroRepository.getSessionPictures(sessionId).map { it.toPictureModel() }

                        // UsageType.valueOf throws for a stored name with no matching constant,
                        // and the catch below turns that into the error state; sessionId is kept
                        // so a later picture save can reload this list.
                        _stateFlow.value = RecapState(
                            errorRes = null,
                            path = path,
                            title = TrackingLocationService.sessionStart.toTitle(),
                            altitude = altitude,
                            speed = speed,
                            distance = distance,
                            kmUnit = if (measurementUnit == MeasurementSystem.METRIC) R.string.km else R.string.mile,
                            speedUnit = if (measurementUnit == MeasurementSystem.METRIC) R.string.kmh else R.string.mph,
                            usageType = UsageType.valueOf(session.usageType),
                            pictures = pictures,
                            sessionId = sessionId
                        )

                        // Emit the picture list event
                        if (pictures.isNotEmpty()) {
                            // Sent only when at least one picture exists; an empty list is carried
                            // by the state alone.
                            _events.value = Event(PictureListEvent(pictures))
                        }
                    }
                    is Result2.Failure -> {
                        _stateFlow.value = RecapState(
                            errorRes = R.string.error_loading
                        )
                    }
                }
            } catch (e: Exception) {
                // Catches exceptions from the repositories, the picture mapping or valueOf, and
                // shows the same error as a Failure result does.
                _stateFlow.value = RecapState(
                    errorRes = R.string.error_loading
                )
            }
        }
    }

    // Max altitude, max speed (m/s to km/h or mph), total distance (m to km or mi) and path of the session
    internal fun buildSummary(session: SessionWithLocationModel, unitsPerKm: Double = 1.0): RecapSummary {
        // Accumulated in metres as a Float over consecutive pairs of points.
        var distancePerSession = 0f
        // Starting from zero means an empty session yields zeros and an empty path, and a session
        // whose altitudes are all negative reports 0.
        var recap = RecapSummary(0, 0, 0, emptyList())
        if (session.locations.isNotEmpty()) {
            var cameraPosition: LatLng
            // Reused output buffer: distanceBetween writes the metres between the two points into
            // index 0.
            val distance = FloatArray(1)
            // Seeding with the first point makes the first loop pass measure a zero-length step.
            var previousLon = session.locations.first().longitude
            var previousLat = session.locations.first().latitude
            // Stored speeds are in m/s, so multiplying by 3.6 gives km/h before the unit factor is
            // applied and toInt truncates.
            recap = recap.copy(speed = (session.locations.maxOf { it.speed } * 3.6 * unitsPerKm).toInt())
            val path = mutableListOf<LatLng>()
            for (location in session.locations) {
                path.add(LatLng(location.latitude, location.longitude))
                cameraPosition = LatLng(location.latitude, location.longitude)
                if (location.altitude > recap.altitude) {
                    recap = recap.copy(altitude = location.altitude.toInt())
                }
                // A pair that throws adds no distance, but the previous point still moves on to
                // this location.
                try {
                    Location.distanceBetween(
                        previousLat,
                        previousLon,
                        cameraPosition.latitude,
                        cameraPosition.longitude,
                        distance
                    )
                    distancePerSession += distance[0]
                } catch (e: IllegalArgumentException) {
                    // do nothing
                }
                previousLat = location.latitude
                previousLon = location.longitude
            }
            recap = recap.copy(path = path)
        }
        // Example: 1,500 m becomes 1.5 km and truncates to 1, or 1.5 × 0.621371 ≈ 0.93, which
        // truncates to 0 miles.
        recap = recap.copy(distance = (distancePerSession * 0.001 * unitsPerKm).toInt())
        return recap
    }
}
