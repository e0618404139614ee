/*
 * Passed by openImagePicker to launch. It waits for the camera permission request, then posts
 * OpenImagePicker on success or PermissionDenied on failure. The UI state is never changed.
 */
package it.telteto.diablosuperbiker.screen.bike.detail

import bikedetail.BikeDetailEvent
import app.imagepicker.Event
import app.imagepicker.Result2
import kotlinx.coroutines.CoroutineScope

/**
 * Asks for the camera permission and opens the image picker when it is granted.
 */
internal class BikeDetailViewModelOpenImagePickerClosure(
    private val viewModel: BikeDetailViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val r = viewModel.imagePicker.requestPermission()
        when (r) {
            is Result2.Success -> viewModel.mutableEvents.value = Event(BikeDetailEvent.OpenImagePicker)
            is Result2.Failure -> viewModel.mutableEvents.value = Event(BikeDetailEvent.PermissionDenied)
        }
    }
}
