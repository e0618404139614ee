/*
 * Uploads each stored picture to the server one at a time and removes it from local storage once
 * its upload succeeds. invoke runs sendPicture over the whole list, so every picture is attempted
 * even after an earlier failure, and then folds the outcomes into one result. A picture without
 * coordinates takes the last recorded location of the last session before it is uploaded.
 */
package it.telteto.diablosuperbiker.domain.usecase

import app.entity.PictureEntity
import app.imagepicker.ImagePickerError
import app.imagepicker.Result2
import app.imagepicker.successOrNull
import imaging.base64ToBitmap
import app.session.data.PictureRepository
import app.session.data.SessionRepository
import app.network.service.SessionPhotoRepository

class SendSelviTroUseCase(
    val selviTroNetworkRepository: SessionPhotoRepository,
    private val selviTroRepository: PictureRepository,
    private val locationDatabaseRepository: SessionRepository
) {
    /**
     * An empty list gives Success. If any picture fails, the individual errors are dropped and one
     * UNKNOWN failure is returned.
     */
    suspend operator fun invoke(): Result2<Unit> =
        selviTroRepository.getAllPictures()
            .map { sendPicture(it) }
            .any { it is Result2.Failure }
            .let { anyFailure ->
                if (anyFailure) Result2.Failure(ImagePickerError.UNKNOWN)
                else Result2.Success(Unit)
            }

    suspend fun sendPicture(pictureEntity: PictureEntity): Result2<Unit> {
        // The image is decoded before the location fallback. A null bitmap later skips the upload
        // but still reports Success.
        val image = pictureEntity.image.base64ToBitmap()

        // If the picture was taken without position information, the position is taken from the last session
        val pictureEntity =
            if (pictureEntity.latitude != null && pictureEntity.longitude != null) pictureEntity
            else locationDatabaseRepository.getLastSession().successOrNull()?.locations?.lastOrNull()
                .let { location ->
                    pictureEntity.copy(
                        latitude = location?.latitude,
                        longitude = location?.longitude,
                        altitude = location?.altitude
                    )
                }

        // A picture with no bitmap or no server session id is neither uploaded nor deleted, so
        // every later invoke picks it up again. If the fallback found no location, the copy holds
        // null latitude, longitude and altitude.
        if (image == null || pictureEntity.serverSessionId == null) return Result2.Success(Unit)

        val result = selviTroNetworkRepository.uploadSessionPhotos(
            sessionId = pictureEntity.serverSessionId,
            photos = listOf(image),
            lat = pictureEntity.latitude,
            long = pictureEntity.longitude,
            alt = pictureEntity.altitude
        )

        // A failed upload keeps the picture stored, so the next invoke sends it again.
        if (result is Result2.Failure) return result

        // Deletion comes only after a successful upload, so no picture is lost before the server
        // has it.
        selviTroRepository.deletePictureById(pictureEntity.id)
        return Result2.Success(Unit)
    }
}
