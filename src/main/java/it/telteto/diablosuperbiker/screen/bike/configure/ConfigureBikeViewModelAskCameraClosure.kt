/*
 * Bridges the permission repository's Result2 to screen events: it suspends on the request, then
 * maps success to a granted event and failure to a denied one.
 */
package it.telteto.diablosuperbiker.screen.bike.configure

import app.imagepicker.Event
import app.imagepicker.Result2
import configurebike.ConfigureBikeEvent
import kotlinx.coroutines.CoroutineScope

// Requests the camera permission and publishes the outcome as an event.
internal class ConfigureBikeViewModelAskCameraClosure(
    private val model: ConfigureBikeViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Setting value needs the main thread, which viewModelScope's dispatcher provides.
        when (model.cameraPermission.requestPermission()) {
            is Result2.Success -> {
                model.mutableEvents.value = Event(
                    ConfigureBikeEvent.CameraPermissionGranted
                )
            }

            is Result2.Failure -> {
                model.mutableEvents.value = Event(
                    ConfigureBikeEvent.CameraPermissionDenied
                )
            }
        }
    }
}
