/*
 * Requests camera access from the permission repository and reports the outcome as a granted or
 * denied event on the recap view model's shared events LiveData; the scope argument is not used.
 */
package it.telteto.diablosuperbiker.screen.recording.recap

import app.imagepicker.Event
import app.imagepicker.Result2
import kotlinx.coroutines.CoroutineScope
import ui.CameraPermissionDeniedEvent
import ui.CameraPermissionGrantedEvent

internal class RecapViewModelAskCameraClosure(
    val viewModel: RecapViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (viewModel.cameraPermissionRepository.requestPermission()) {
            is Result2.Success -> viewModel._events.value = Event(CameraPermissionGrantedEvent)
            is Result2.Failure -> viewModel._events.value = Event(CameraPermissionDeniedEvent)
        }
    }
}
