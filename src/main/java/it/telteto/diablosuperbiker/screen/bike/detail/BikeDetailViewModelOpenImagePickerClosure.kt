package it.telteto.diablosuperbiker.screen.bike.detail

import bikedetail.BikeDetailEvent
import app.imagepicker.Event
import common.Result
import kotlinx.coroutines.CoroutineScope

/**
 * Asks for the camera permission and opens the image picker when it is granted.
 */
internal class BikeDetailViewModelOpenImagePickerClosure(
    private val viewModel: BikeDetailViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val r = viewModel.imagePicker.requestCameraPermission()
        when (r) {
            is Result.Success -> viewModel.mutableEvents.value = Event(BikeDetailEvent.OpenImagePicker)
            is Result.Failure -> viewModel.mutableEvents.value = Event(BikeDetailEvent.PermissionDenied)
        }
    }
}
