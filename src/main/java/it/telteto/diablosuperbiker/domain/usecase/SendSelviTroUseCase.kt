package it.telteto.diablosuperbiker.domain.usecase

import bitmap.bitmapToByteList
import app.entity.PictureEntity
import imagepicker.ImagePickerError
import app.imagepicker.Result2
import imagepicker.successOrNull
import imaging.decodeImage
import app.session.data.PictureRepository
import local.SessionRepository
import app.network.service.SessionPhotoRepository

class SendSelviTroUseCase(
    private val selviTroNetworkRepository: SessionPhotoRepository,
    private val selviTroRepository: PictureRepository,
    private val locationDatabaseRepository: SessionRepository
) {
    suspend operator fun invoke(): Result2<Unit> =
        selviTroRepository.getAllPictures()
            .map { sendPicture(it) }
            .any { it is Result2.Failure }
            .let { anyFailure ->
                if (anyFailure) Result2.Failure(ImagePickerError.UNKNOWN)
                else Result2.Success(Unit)
            }

    suspend fun sendPicture(pictureEntity: PictureEntity): Result2<Unit> {
        val image = pictureEntity.image.decodeImage()

        // If the picture was taken without position information, the position is taken from the last session
        val pictureEntity =
            if (pictureEntity.latitude != null && pictureEntity.longitude != null) pictureEntity
            else locationDatabaseRepository.getLastSession().successOrNull()?.locations?.last()
                .let { location ->
                    pictureEntity.copy(
                        latitude = location?.latitude,
                        longitude = location?.longitude,
                        altitude = location?.altitude
                    )
                }

        if (image == null || pictureEntity.serverSessionId == null) return Result2.Success(Unit)

        val result = selviTroNetworkRepository.uploadSessionPhotos(
            sessionId = pictureEntity.serverSessionId,
            photo = image.bitmapToByteList(),
            latitude = pictureEntity.latitude,
            longitude = pictureEntity.longitude,
            altitude = pictureEntity.altitude
        )

        if (result is Result2.Failure) return result

        selviTroRepository.deletePictureById(pictureEntity.id)
        return Result2.Success(Unit)
    }
}
