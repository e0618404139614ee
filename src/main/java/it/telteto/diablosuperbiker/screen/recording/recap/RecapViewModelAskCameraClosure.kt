package it.telteto.diablosuperbiker.screen.recording.recap

import app.imagepicker.Event
import common.Result
import kotlinx.coroutines.CoroutineScope
import ui.CameraPermissionDeniedEvent
import ui.CameraPermissionGrantedEvent

internal class RecapViewModelAskCameraClosure(
    val viewModel: RecapViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (viewModel.cameraPermissionRepository.askPermission()) {
            is Result.Success -> viewModel._events.j(Event(CameraPermissionGrantedEvent))
            is Result.Failure -> viewModel._events.j(Event(CameraPermissionDeniedEvent))
        }
    }
}
