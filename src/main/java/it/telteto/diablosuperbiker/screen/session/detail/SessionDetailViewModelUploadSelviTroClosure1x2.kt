/*
 * Uploads a session photo with optional location, then clears recapData in the UI state on every
 * outcome; only a successful result also triggers saving the session detail.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import android.graphics.Bitmap
import app.imagepicker.Result2
import imaging.base64ToBitmap
import imaging.toBase64
import it.telteto.diablosuperbiker.domain.model.LocationDetailModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.getAndUpdate

internal class SessionDetailViewModelUploadSelviTroClosure1x2(
    private val viewModel: SessionDetailViewModel,
    private val sessionId: Long,
    private val image: Bitmap,
    private val locationToSend: LocationDetailModel?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val base64Image = image.toBase64()

        // location
        val latitude = locationToSend?.latitude
        // All coordinates stay null when no location is given, and are passed as null.
        val longitude = locationToSend?.longitude
        val altitude = locationToSend?.altitude

        // The bitmap is round-tripped through Base64; if decoding returns null, no upload happens
        // and the result falls back to Success.
        val result = base64Image.base64ToBitmap()
            ?.let { decodedImage ->
                viewModel.sendSelviTroUseCase.selviTroNetworkRepository.uploadSessionPhotos(
                    sessionId,
                    listOf(decodedImage),
                    latitude,
                    longitude,
                    altitude
                )
            } ?: Result2.Success(Unit)

        if (result is Result2.Success) {

            // getAndUpdate can run its lambda again under concurrent updates, repeating the save
            // call.
            viewModel._uiState.getAndUpdate {
                viewModel.saveSessionDetailUseCase(sessionId)
                it.copy(recapData = null)
            }
        } else {
            viewModel._uiState.getAndUpdate {
                it.copy(recapData = null)
            }
        }

    }
}
