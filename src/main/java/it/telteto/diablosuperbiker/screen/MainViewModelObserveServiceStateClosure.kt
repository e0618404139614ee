/*
 * Forwards each tracking-service state to the screen as an event for as long as the flow keeps
 * emitting. Running and error states carry the bike id.
 */
package it.telteto.diablosuperbiker.screen

import app.imagepicker.Event
import tracking.ServiceError
import tracking.ServiceIdle
import tracking.ServiceRunning
import tracking.ServiceStarting
import app.ui.event.ResetRecording
import app.ui.event.ResumeRecording
import app.ui.event.ServiceRoadRecordingRebind
import app.ui.event.ServiceTrackRecordingRebind
import it.telteto.diablosuperbiker.background.service.TrackingLocationService
import kotlinx.coroutines.CoroutineScope

internal class MainViewModelObserveServiceStateClosure(
    private val service: TrackingLocationService,
    private val viewModel: MainViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // collect suspends the caller. Because LiveData's value setter must run on the main
        // thread, the calling scope needs a main dispatcher.
        service.serviceState.collect { state ->
            when (state) {
                is ServiceRunning -> viewModel.events.value = Event(ServiceTrackRecordingRebind(state.bikeId))
                is ServiceError -> viewModel.events.value = Event(ServiceRoadRecordingRebind(state.bikeId))
                // Starting and idle are matched by equality, not by type, and carry no data.
                ServiceStarting -> viewModel.events.value = Event(ResumeRecording)
                ServiceIdle -> viewModel.events.value = Event(ResetRecording)
            }

        }
    }
}
