package it.telteto.diablosuperbiker.domain.usecase

import android.graphics.Bitmap
import app.entity.PictureEntity
import app.imagepicker.Result2
import app.session.data.PictureRepository
import app.session.data.SessionRepository
import imaging.toBase64

/** Keeps a photo taken during a ride in the local outbox with the ride it belongs to. */
class SaveSelviTroUseCase(
    private val selviTroRepository: PictureRepository,
    private val locationDatabaseRepository: SessionRepository
) {
    suspend fun execute(bitmap: Bitmap): Result2<Long> =
        when (val lastSession = locationDatabaseRepository.getLastSession()) {
            is Result2.Success -> {
                val session = lastSession.data
                val location = session.locations.lastOrNull()
                selviTroRepository.insertPicture(
                    PictureEntity(
                        id = 0,
                        localSessionId = session.sessionLocalId,
                        serverSessionId = session.serverSessionId,
                        latitude = location?.latitude,
                        longitude = location?.longitude,
                        altitude = location?.altitude,
                        image = bitmap.toBase64(),
                        isSent = false
                    )
                )
            }
            is Result2.Failure -> lastSession
        }
}
