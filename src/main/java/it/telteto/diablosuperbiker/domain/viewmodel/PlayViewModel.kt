/*
 * Drives timed playback along a route for a screen: each timer tick updates seconds, location,
 * nextLocation and speed in one PlayState, posts a Tick event, and rewinds once finishSecond is
 * reached. totalSeconds, finishSecond and the two detail lists should be set before initTimer or
 * the first togglePlayback builds the timer.
 */
package it.telteto.diablosuperbiker.domain.viewmodel

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.imagepicker.Event
import playback.PlayEvent
import playback.PlayState
import com.google.android.gms.maps.model.LatLng
import it.telteto.diablosuperbiker.domain.model.DistanceLocationDetailModel
import it.telteto.diablosuperbiker.domain.model.LocationDetailModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import playback.PlaybackCountDownTimer
import playback.PlaybackTimer

class PlayViewModel : ViewModel() {
    /**
     * Read only when initTimer builds a PlaybackTimer; changing it later doesn't affect an
     * existing timer.
     */
    var totalSeconds: Int = 0
    var finishSecond: Int = 0
    val _stateFlow = MutableStateFlow(PlayState())
    val stateLive: LiveData<PlayState> = _stateFlow.asLiveData()
    val events: LiveData<Event<PlayEvent>>
        get() = mutableEvents

    private val mutableEvents = MutableLiveData<Event<PlayEvent>>()

    /**
     * Route points; a point becomes current on the tick whose second equals its progressiveKm, and
     * the first point is the reset position.
     */
    var routeDetails: List<DistanceLocationDetailModel> = emptyList()
    /**
     * Source of nextLocation: the last entry on reset, and on a tick the first whose
     * travelledDistance reaches the current step distance.
     */
    var pendingDetails: List<DistanceLocationDetailModel>? = null
    private var timer: PlaybackTimer? = null

    /**
     * Seeks only when a point's travelledDistance, as Float, exactly equals time; the timer then
     * jumps to that point's progressiveKm second. Without an exact match nothing happens.
     */
    fun seekTo(time: Float) {
        routeDetails.firstOrNull {
            it.location.travelledDistance.toFloat() == time
        }?.let {
            timer?.seekTo(it.progressiveKm.toInt())
        }
    }

    fun seekToNearest(latLng: LatLng) {
        // Picks the route point closest to latLng in metres; distanceBetween writes the distance
        // into results[0].
        val prize = routeDetails.minByOrNull { it: DistanceLocationDetailModel ->
            val results = FloatArray(1)
            Location.distanceBetween(latLng.latitude, latLng.longitude,
                it.location.latitude, it.location.longitude, results)
            results[0]
        }
        // An empty route gives null, so no seek happens.
        val nearest = prize ?: return
        timer?.seekTo(nearest.progressiveKm.toInt())
    }

    fun restartTimer() {
        // Rewind the timer and replace its countdown with a fresh one
        timer?.apply {
            paused = true
            currentSecond = 0
            elapsedMillis = 0L
            countDown?.cancel()
            countDown = PlaybackCountDownTimer(this, durationMillis, intervalMillis)
        }
        resetState()
    }

    private fun resetState() {
        // With no route points the state is left as it is, since there is no first location.
        if (routeDetails.isNotEmpty()) {
            _stateFlow.update {
                it.copy(
                    location = routeDetails.first().location,
                    nextLocation = pendingDetails?.lastOrNull()?.location,
                    speed = 0f,
                    seconds = 0,
                    playing = false
                )
            }
        }
    }

    /**
     * Without a saved PlayState, the state and any old timer are reset first. A new timer then
     * replaces the old reference. With a saved state, the new timer seeks to its seconds and is
     * either started or left paused.
     */
    fun initTimer(playback: PlayState? = null) {
        if (playback == null) {
            resetState()
            restartTimer()
        }

        timer = PlaybackTimer(totalSeconds) { second ->
            _stateFlow.update { it.copy(seconds = second) }

            // Seconds with no matching point update only the seconds field.
            val timeLocation = routeDetails.firstOrNull { it.progressiveKm == second.toLong() }
            timeLocation?.let { current ->
                val prev: DistanceLocationDetailModel? = routeDetails.getOrNull(routeDetails.indexOf(current) - 1)
                val prevDistance: Double = prev?.location?.travelledDistance ?: 0.0
                // Step length from the previous point, e.g. 120.0 after 100.0 gives 20.0; for the
                // first point getOrNull(-1) is null, so the whole travelled distance is used.
                val distance = current.location.travelledDistance - prevDistance
                val nextLocation: LocationDetailModel? =
                    pendingDetails?.firstOrNull { locationDetailModel ->
                        locationDetailModel.location.travelledDistance >= distance
                    }?.location
                _stateFlow.update {
                    it.copy(
                        location = current.location,
                        nextLocation = nextLocation,
                        speed = current.location.travelledDistance.toFloat()
                    )
                }
            }
            // Posted on every tick, whether or not a point matched.
            mutableEvents.value = Event(PlayEvent.Tick)
            // restartTimer pauses at second zero and clears playing through resetState.
            if (second >= finishSecond) {
                restartTimer()
            }
        }

        playback?.let { state ->
            timer?.apply {
                seekTo(state.seconds)
                if (state.playing) {
                    start()
                } else {
                    paused = true
                    timer?.countDown?.cancel()
                }
            }
        }
    }

    /**
     * Pauses without rewinding, so seconds and location stay where they were.
     */
    fun stop() {
        timer?.apply {
            paused = true
            timer?.countDown?.cancel()
        }
        _stateFlow.update { it.copy(playing = false) }
    }

    fun togglePlayback() {
        // The timer is built lazily on the first toggle from the current totalSeconds.
        if (timer == null) {
            initTimer()
        }
        // A running timer is stopped; otherwise playback starts
        if (timer?.paused == false) {
            stop()
        } else {
            timer?.start()
            _stateFlow.update { it.copy(playing = true) }
        }
    }
}
