/*
 * Backs the session detail screen: it syncs one session by id, then keeps a single immutable UI
 * state current while the screen selects laps, locations, photos and playback. All state changes
 * go through `_uiState.update` with `copy`, and that state is exposed as LiveData, while one-shot
 * signals (Retry, Delete, SelectLocation) travel separately through `_events`. `computeDistances`
 * turns raw location samples into chart points relative to a lap or to the whole session, and both
 * `selectLap` and `updateLapSelection` call it. It also writes the displayed duration as a side
 * effect, so the last caller sets what the screen shows.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.imagepicker.Event
import app.imagepicker.Result2
import app.imagepicker.CommonErrors
import app.session.data.LocalSessionStore
import datetime.durationBetween
import datetime.parseTimestamp
import format.formatLapTime
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.domain.model.DistanceLocationDetailModel
import it.telteto.diablosuperbiker.domain.model.LapModel
import it.telteto.diablosuperbiker.domain.model.LocationDetailModel
import it.telteto.diablosuperbiker.domain.model.RecapData
import it.telteto.diablosuperbiker.domain.model.SessionDetailModel
import it.telteto.diablosuperbiker.domain.usecase.DeleteSessionUseCase
import it.telteto.diablosuperbiker.domain.usecase.LoadImageUseCase
import it.telteto.diablosuperbiker.domain.usecase.SaveSessionDetailUseCase
import it.telteto.diablosuperbiker.domain.usecase.SendSelviTroUseCase
import it.telteto.diablosuperbiker.domain.usecase.UpdateSessionUseCase
import it.telteto.diablosuperbiker.utils.extension.logAnalyticsEvent
import it.telteto.diablosuperbiker.utils.marketing.MarketingHandler
import kotlin.math.absoluteValue
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mapper.toRecapData
import app.network.service.ProfileDataSource
import app.network.service.SessionRepository
import app.network.service.SessionShareSource
import playback.PlayState
import permission.CameraPermissionRepository
import app.network.service.SessionPhotoRepository
import app.sessiondetail.action.Delete
import app.sessiondetail.action.LocationTimeComparator
import app.sessiondetail.action.LocationTimeOrderComparator
import app.sessiondetail.action.Retry
import app.sessiondetail.action.SelectLocation
import app.sessiondetail.action.SessionDetailEvent
import app.sessiondetail.action.SessionDetailUiState

class SessionDetailViewModel(

    val userNetworkRepository: ProfileDataSource,
    val updateSessionUseCase: UpdateSessionUseCase,
    val deleteSessionUseCase: DeleteSessionUseCase,
    val saveSessionDetailUseCase: SaveSessionDetailUseCase,
    val sessionDetailDatabaseRepository: LocalSessionStore,
    val locationNetworkRepository: SessionRepository,
    val sendSelviTroUseCase: SendSelviTroUseCase,
    val pictureRepository: CameraPermissionRepository,
    val sessionRepository: app.session.data.SessionRepository,
    val loadImageUseCase: LoadImageUseCase,
    val selviTroRepository: SessionPhotoRepository,
    val shareSessionNetworkRepository: SessionShareSource,
    marketingHandler: MarketingHandler,
    savedStateHandle: SavedStateHandle

) : ViewModel() {

    /**
     * Read from the saved state as an Int and widened to Long. It is null when the argument is
     * absent, and in that case `init` skips syncing and observing.
     */
    val sessionId: Long? = savedStateHandle.get<Int>("sessionId")?.toLong()

    /**
     * Single source of truth for the screen. Each mutator copies it, so fields that a call does
     * not name keep their previous values.
     */
    internal val _uiState = MutableStateFlow(SessionDetailUiState())
    val stateLive: LiveData<SessionDetailUiState> = _uiState.asLiveData()

    /**
     * Each event is wrapped in `Event`, so the observer can tell a fresh signal from one already
     * handled. A later assignment replaces an event that has not been observed yet.
     */
    internal val _events = MutableLiveData<Event<SessionDetailEvent>>()
    val eventsLiveData: LiveData<Event<SessionDetailEvent>> = _events

    /**
     * Only read by `setPlayState`, which copies the current value into `currentZoomLevel`.
     */
    var zoom: Float = 14.0f

    val uiState: SessionDetailUiState
        get() = _uiState.value

    init {
        // The loading flag is raised before anything is fetched. This block never clears it.
        _uiState.update { sessionDetailUiState -> sessionDetailUiState.copy(isLoading = true) }
        viewModelScope.launch {
            // Without a session id the coroutine ends here, and neither sync nor observation
            // happens.
            val md5 = sessionId ?: return@launch
            // synchronize session detail
            when (val result = saveSessionDetailUseCase(md5)) {
                is Result2.Failure -> {
                    // Only `CommonErrors.unknown` asks the screen to offer a retry. Any other
                    // failure is ignored and observation of local data still starts.
                    when (result.error) {
                        CommonErrors.unknown -> _events.value = Event(
                            Retry
                        )

                        else -> {}
                    }
                }

                is Result2.Success -> Unit
            }

            //observe local session state
            val sessionStateFlow = sessionDetailDatabaseRepository.observeSessionState(md5)

            val sessionsFlow = locationNetworkRepository.sessionsFlow

            // The closure object receives each pair of local session state and network sessions.
            // `collect()` suspends for as long as `viewModelScope` lives.
            combine(
                sessionStateFlow,
                sessionsFlow,
                SessionDetailViewModelClosure2x2(this@SessionDetailViewModel)
            ).collect()
        }
        // This runs right after `launch` returns, not after the sync. The measurement system is
        // therefore set even when `sessionId` is null.
        _uiState.update { sessionDetailUiState ->
            sessionDetailUiState.copy(
                measurementSystem = userNetworkRepository.getMeasurementSystem()
            )
        }
    }

    /**
     * Builds chart points as (seconds since the reference start, location with distance rebased to
     * the reference). With a lap number, the reference is the lap's first sample. With null, it is
     * the session start.
     */
    internal fun computeDistances(
        sessionDetailModel: SessionDetailModel?,
        selectedLap: Int?,
        locations: List<LocationDetailModel>
    ): ArrayList<DistanceLocationDetailModel> {
        var distance = 0.0
        var initialDistance = 0.0

        var getTimeStampLocation: Long
        val distances = arrayListOf<DistanceLocationDetailModel>()
        var timeStampLocationDetailModel = 0L
        val locationsDetail: List<LocationDetailModel>

        if (selectedLap != null) {
            // Only this lap's samples are used, in the order set by `LocationTimeComparator`. The
            // first and last samples then define the lap's bounds.
            val lapLocations = locations.filter { it.lapNumber == selectedLap }
                .sortedWith(LocationTimeComparator())

            if (lapLocations.isNotEmpty()) {
                //Extract first element to calculate the correct distance
                val locationInitial = lapLocations.first()
                //Extract last element to calculate the lap duration
                val locationStop = lapLocations.last()

                val durationItem = durationBetween(
                    locationInitial.timestamp,
                    locationStop.timestamp
                )
                _uiState.update { sessionDetailUiState ->
                    sessionDetailUiState.copy(
                        duration = durationItem
                    )

                }
                // Lap timestamps are parsed with milliseconds. The `!!` means a timestamp the
                // parser rejects ends the call with an exception.
                getTimeStampLocation = parseTimestamp(
                    locationInitial.timestamp,
                    "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                )!!
                // Lap distances are rebased so the lap starts at zero. For example, a first sample
                // at 1200 m makes a sample at 1500 m plot as 300 m.
                initialDistance = locationInitial.travelledDistance
                locationsDetail = lapLocations
            } else {
                // A lap number with no samples clears the duration and yields an empty list.
                _uiState.update { sessionDetailUiState ->
                    sessionDetailUiState.copy(
                        duration = ""
                    )
                }
                getTimeStampLocation = 0L
                initialDistance = 0.00
                locationsDetail = emptyList()
            }
        } else {
            val durationItem = durationBetween(
                sessionDetailModel?.startedAt,
                sessionDetailModel?.stoppedAt
            )

            _uiState.update { sessionDetailUiState ->
                sessionDetailUiState.copy(
                    duration = durationItem
                )
            }
            // The session start is parsed with a pattern that has no milliseconds, unlike the
            // per-sample timestamps. The `!!` throws if `startedAt` is null or cannot be parsed.
            getTimeStampLocation = parseTimestamp(
                sessionDetailModel?.startedAt,
                "yyyy-MM-dd'T'HH:mm:ss'Z'"
            )!!

            //Full session locations
            locationsDetail = locations.sortedWith(LocationTimeOrderComparator())
        }

        try {
            // Converts the reference time to whole seconds, so offsets are measured in seconds.
            timeStampLocationDetailModel = getTimeStampLocation / 1000
        } catch (e: Exception) {
        }
        if (locationsDetail.isNotEmpty()) {

            // Track sessions get an extra point at time 0 with distance 0, placed before the real
            // samples.
            if (sessionDetailModel?.type == UsageType.TRACK) {
                //Add fake tick to make sure that the chart starts from origin
                distances.add(
                    DistanceLocationDetailModel(
                        0L,
                        locationsDetail.first().copy(
                            travelledDistance = 0.0
                        )
                    )
                )

            }

            for (location in locationsDetail) {

                var timeStampLocationInSeconds = 0L
                // If a sample's timestamp fails to parse, the exception is swallowed and the time
                // stays 0. Its offset then becomes minus the reference seconds.
                try {
                    timeStampLocationInSeconds =
                        parseTimestamp(location.timestamp, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")!! / 1000
                } catch (e: Exception) {
                }

                // Offset in seconds from the reference. Example: a reference of 10:00:00.000 and a
                // sample at 10:00:05.500 give 5.
                val tempDistance = timeStampLocationInSeconds - timeStampLocationDetailModel

                // keep only points beyond the last kept distance
                if (location.travelledDistance > distance + initialDistance) {

                    val projectDistance = location.travelledDistance - initialDistance

                    distances.add(
                        DistanceLocationDetailModel(
                            tempDistance, location.copy(
                                travelledDistance = projectDistance
                            )
                        )
                    )
                    // The distance is stored rebased, which is why the comparison adds
                    // `initialDistance` back.
                    distance = projectDistance
                }
            }
        }
        return distances
    }

    fun setOrientation(orientation: ScreenOrientation) {
        _uiState.update { sessionDetailUiState ->
            sessionDetailUiState.copy(
                screenOrientation = orientation
            )
        }
    }

    //Update UI when current lap is changed
    fun updateLapSelection(currentlyReverted: Boolean) {

        // `currentlyReverted` true means the best lap should be shown as a comparison overlay.
        // False clears the overlay.
        val sessionItem = uiState.sessionDetail

        val laps = sessionItem?.laps

        if (currentlyReverted) {
            // The comparison lap cannot also be the selected lap. If it is, the selection moves to
            // the first lap not flagged best, or to lap 1 when there is none.
            if (uiState.selectedLap ==
                laps?.firstOrNull { it.isBestLap == true }?.lapNumber
            ) {
                selectLap(laps?.firstOrNull { it.isBestLap != true }?.lapNumber ?: 1)
            }
        }

        //Extract selected lap
        val selectedLap: LapModel? =
            if (currentlyReverted) {
                laps?.firstOrNull { it.isBestLap == true }
            } else {
                null
            }

        // `computeDistances` also writes `duration`, so after this call the displayed duration is
        // the best lap's.
        val selectedLapLocations: ArrayList<DistanceLocationDetailModel>? = selectedLap?.let {
            computeDistances(
                uiState.sessionDetail, selectedLap.lapNumber, uiState.sessionLocations
            )
        }

        _uiState.update { sessionDetailUiState ->
            sessionDetailUiState.copy(
                locationsBestLap = selectedLapLocations,
                recapBestLap = selectedLap?.let { it.toRecapData() }
            )
        }

    }

    /**
     * Shows loading for the whole request. Only a successful delete changes the photo list.
     */
    fun deleteSelviTro(selviTroId: Long) {
        _uiState.update { sessionDetailUiState ->
            sessionDetailUiState.copy(
                isLoading = true
            )
        }

        viewModelScope.launch {

            when (val deletePictureRes =
                selviTroRepository.deleteSessionPhoto(selviTroId)) {
                is Result2.Success -> {
                    //filter the list
                    val mutableItems = uiState.sessionPictures.filter {
                        // Removes just the deleted photo from the in-memory list, without
                        // reloading the list.
                        it.id != selviTroId //keep these
                    }
                    _uiState.update { sessionDetailUiState ->
                        sessionDetailUiState.copy(
                            isLoading = false,
                            sessionPictures = mutableItems
                        )
                    }
                    // The Delete event is sent after the state update, so observers see the
                    // shortened list.
                    _events.value = Event(Delete)
                }

                is Result2.Failure -> {
                    _uiState.update { sessionDetailUiState ->
                        sessionDetailUiState.copy(
                            isLoading = false
                        )
                    }
                }
            }
        }
    }

    fun uploadSelviTro(sessionId: Long, image: Bitmap, locationToSend: LocationDetailModel?) {
        // All upload work is done by the closure object, which receives this ViewModel and the
        // arguments.
        viewModelScope.launch(block = SessionDetailViewModelUploadSelviTroClosure1x2(this, sessionId, image, locationToSend))
    }

    /**
     * Recomputes the chart for one lap and stores its recap, time label and number in a single
     * state update.
     */
    fun selectLap(lapNumber: Int) {
        val locationsDetailModel = uiState.sessionDetail
        val sessionLocations = uiState.sessionLocations
        val locationsCompare =
            computeDistances(locationsDetailModel, lapNumber, sessionLocations)


        val sessionItem = uiState.sessionDetail

        // Lap numbers are 1-based: lap n is read from index n-1, so the laps list must be ordered
        // by lap number. An out-of-range number makes `get` throw.
        val selectedLap = sessionItem?.laps?.get(lapNumber - 1)

        val recapData: RecapData? =
            selectedLap?.let { it.toRecapData() }

        // The label exists only when the recap has a time in milliseconds.
        val timeLabel: String? =
            recapData?.timeMs?.let { formatLapTime(it) }

        _uiState.update { sessionDetailUiState ->
            sessionDetailUiState.copy(
                recapData = recapData,
                locations = locationsCompare,
                timeLabel = timeLabel,
                selectedLap = lapNumber
            )
        }

    }

    /**
     * Maps a stat cell, identified by its string resource id, to the sample holding that extreme.
     * It logs the cell type to analytics and emits SelectLocation for the screen.
     */
    fun selectLocationByCellType(
        cellType: Int,
        sessionLocations: List<LocationDetailModel>
    ) {
        val selectedLocation = when (cellType) {
            R.string.max_speed -> {
                logAnalyticsEvent(
                    "tracks_activity_diablo"
                ) { param("cell_type", "max_speed") }
                sessionLocations.maxByOrNull { it.speed }
            }

            R.string.x_max_acc -> {
                logAnalyticsEvent(
                    "tracks_activity_diablo"
                ) { param("cell_type", "x_max_acc") }
                sessionLocations.maxByOrNull { it.accelX }
            }

            R.string.y_max_acc -> {
                logAnalyticsEvent(
                    "tracks_activity_diablo"
                ) { param("cell_type", "y_max_acc") }
                sessionLocations.maxByOrNull { it.accelY }
            }

            R.string.z_max_acc -> {
                logAnalyticsEvent(
                    "tracks_activity_diablo"
                ) { param("cell_type", "z_max_acc") }
                sessionLocations.maxByOrNull { it.accelZ }
            }

            R.string.max_right -> {
                logAnalyticsEvent(
                    "tracks_activity_diablo"
                ) { param("cell_type", "max_right") }
                // Right lean is the largest signed lean value.
                sessionLocations.maxByOrNull { it.lean }
            }

            R.string.max_left -> {
                logAnalyticsEvent(
                    "tracks_activity_diablo"
                ) { param("cell_type", "max_left") }
                // Left lean is the smallest signed lean value, the most negative one.
                sessionLocations.minByOrNull { it.lean }
            }

            R.string.altitude -> {
                logAnalyticsEvent(
                    "tracks_activity_diablo"
                ) { param("cell_type", "altitude") }
                sessionLocations.maxByOrNull { it.altitude }
            }

            R.string.max_lean -> {
                logAnalyticsEvent(
                    "tracks_activity_diablo"
                ) { param("cell_type", "max_lean") }
                // The overall maximum lean ignores direction by comparing absolute values. For
                // example, -52 wins over 48.
                sessionLocations.maxByOrNull { it.lean.absoluteValue }
            }

            else -> null
        }
        // No event is sent when the cell id is unknown or the list is empty, because `maxByOrNull`
        // and `minByOrNull` return null for an empty list.
        selectedLocation?.let { SelectLocation(it) }?.let { _events.value = Event(it) }
    }

    /**
     * Stores the play state together with the current `zoom`, so the zoom level in state is
     * captured at the moment playback state changes.
     */
    fun setPlayState(playState: PlayState) {
        _uiState.update { sessionDetailUiState ->
            sessionDetailUiState.copy(
                currentPlayState = playState,
                currentZoomLevel = zoom
            )
        }
    }
}
