/*
 * Handles the recording button. With no bikes it asks for one to be created and stops. Otherwise
 * it runs the location permission use case under the 750 ms timeout timer. It cancels the timer on
 * either result and then reports success or error.
 */
package it.telteto.diablosuperbiker.screen

import android.os.Build
import app.imagepicker.Event
import app.imagepicker.Result2
import app.ui.event.CreateBike
import app.ui.event.LocationPermissionGrantedError
import app.ui.event.LocationPermissionGranted
import errors.RecordingError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class MainViewModelOnRecordingClickedClosure(
    private val viewModel: MainViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Reads the current snapshot of the bike list; an empty list ends the flow before the
        // timer starts.
        if(viewModel.bikeRepository.getMotorbikesFlow().value.isEmpty()) {
            viewModel.events.value = Event(CreateBike)
            return
        }
        // If the use case has not returned within 750 ms, the timer sets isLoading to true.
        viewModel.timeoutTimer.start()
        when (val result = viewModel.locationPermissionUseCase()) {
            is Result2.Success -> {
                val location = result.value
                viewModel.timeoutTimer.cancel()
                // Below Android 14, track selection is shown directly. From Android 14 on,
                // isLoading is left unchanged here.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    viewModel.uiState.update { it.copy(isLoading = false, showSelectTrack = true) }
                }
                viewModel.events.value = Event(LocationPermissionGranted)
            }

            is Result2.Failure -> {
                val error = result.error
                viewModel.timeoutTimer.cancel()
                viewModel.uiState.update { it.copy(isLoading = false) }
                // An error that is not a RecordingError is passed on as null.
                viewModel.events.value = Event(LocationPermissionGrantedError(error as? RecordingError))
            }
        }
    }
}
