/*
 * Keeps the recording timer in step with TrackingLocationService by reading its static flags and
 * start time instead of observing them. Creating the view model and calling firstStartOrResume
 * each run syncWithService after a short delay. If the service has not started yet, it stores
 * startTime and emits Start. If the service started earlier, it restores the shown state. If the
 * service is not running, it resets the time and emits Stop. While the service runs, it makes sure
 * one ElapsedTask is scheduled each second. stopTimer and onPause cancel the Timer and clear
 * timerTask, which lets the next sync schedule a new one.
 */
package it.telteto.diablosuperbiker.screen.recording.rec

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import it.telteto.diablosuperbiker.background.service.TrackingLocationService
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.imagepicker.Event
import recording.ElapsedState
import recording.ElapsedTask
import recording.RecordingEvent
import java.util.Timer

class RecodingViewModel(

) : ViewModel() {

    private var timerTask: ElapsedTask? = null
    internal var startTime: Long = 0

    internal val elapsedFlow = MutableStateFlow(ElapsedState(0))
    val elapsed = elapsedFlow.asLiveData()

    private val _events = MutableLiveData<Event<RecordingEvent>>()
    val events: LiveData<Event<RecordingEvent>> = _events

    private val _publicEvents = MutableLiveData<Event<RecordingEvent>>()
    val publicEvents: LiveData<Event<RecordingEvent>> = _publicEvents

    /**
     * This Timer is replaced on each restart because a cancelled java.util.Timer cannot schedule
     * again.
     */
    private var timer: Timer = Timer()

    init {
        checkService()
    }

    fun firstStartOrResume() {
        viewModelScope.launch(block = RecodingViewModelFirstStartOrResumeClosure(this))
    }

    fun stopTimer() {
        timer.cancel()
        timerTask = null
    }

    // Pause: the chronometer stops and the pause screen opens
    fun onPause() {
        stopTimer()
        // Paused goes on publicEvents, apart from the events that syncWithService emits, and
        // carries startTime.
        _publicEvents.value = Event(RecordingEvent.Paused(startTime))
    }

    fun checkService() {
        viewModelScope.launch {
            delay(200)
            syncWithService(this@RecodingViewModel)
        }
    }

    internal companion object AdditionalMethods {
        /**
         * Sets LiveData.value, so it must run on the main thread. Both callers launch it in
         * viewModelScope, which uses the main dispatcher.
         */
        fun syncWithService(viewModel: RecodingViewModel) {
            // get info from service
            val isTracking = TrackingLocationService.isRunning
            val servEvents = viewModel._events
            val servElapsed = viewModel.elapsedFlow

            if (isTracking) {
                if (!TrackingLocationService.isStarted) {
                    // First start
                    // -set the start time to the current start
                    viewModel.startTime = TrackingLocationService.startTime
                    // -refresh activity
                    servEvents.value = Event(RecordingEvent.Start)
                } else if (viewModel.timerTask == null) {
                    // Redisplay the state after navigation
                    var elapsedNowTime = TrackingLocationService.startTime
                    // -save the start time
                    viewModel.startTime = elapsedNowTime
                    // - display elapsed time now
                    servElapsed.value = ElapsedState(elapsedNowTime)
                }
                // This check stops repeated syncs from adding timers. If the 200 ms sync from init
                // already scheduled a task, the 500 ms sync from firstStartOrResume adds no second
                // one.
                if (viewModel.timerTask == null) {
                    viewModel.timer = Timer()
                    val task = ElapsedTask(viewModel)
                    viewModel.timerTask = task
                    // A delay of 0 runs the first tick at once, then every 1000 ms at a fixed
                    // rate.
                    viewModel.timer.scheduleAtFixedRate(task, 0, 1000)
                }
            } else {
                servElapsed.value = ElapsedState(0)// reset time
                servEvents.value = Event(RecordingEvent.Stop)
            }
        }
    }
}
