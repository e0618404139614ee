/*
 * Saves a bitmap through the view model's use case and reports success or failure as an event. On
 * success, it reloads the session's pictures into the state and republishes them as a picture list
 * event.
 */
package it.telteto.diablosuperbiker.screen.recording.recap

import android.graphics.Bitmap
import app.imagepicker.Event
import app.imagepicker.Result2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import mapper.toPictureModel
import ui.PictureListEvent
import ui.SavePictureErrorEvent
import ui.SavePictureSuccessEvent

internal class RecapViewModelSavePictureClosure(
    val viewModel: RecapViewModel,
    val bitmap: Bitmap
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (viewModel.savePictureUseCase.execute(bitmap)) {
            is Result2.Success -> {
                viewModel._events.value = Event(SavePictureSuccessEvent)
            }
            is Result2.Failure -> {
                viewModel._events.value = Event(SavePictureErrorEvent)
                // A failed save leaves the state and its picture list untouched.
                return
            }
        }
        // Reload pictures using the sessionId from the current state
        val sessionId = viewModel._stateFlow.value.sessionId
        // sessionId is null until init has stored a loaded session, for example after a loading
        // error, so no reload happens and the event below repeats whatever list the state already
        // held.
        if (sessionId != null) {
            viewModel._stateFlow.update { current ->
                val pictures = viewModel.selviTroRepository.getSessionPictures(sessionId).map { it.toPictureModel() }
                current.copy(pictures = pictures)
            }
        }
        val updatedPictures = viewModel._stateFlow.value.pictures
        if (updatedPictures != null) {
            viewModel._events.value = Event(PictureListEvent(updatedPictures))
        }
    }
}
