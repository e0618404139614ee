package it.telteto.diablosuperbiker.background.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.imagepicker.Result2
import app.network.service.SessionPhotoRepository
import app.session.data.PictureRepository
import app.session.data.SessionRepository
import dagger.hilt.EntryPoints
import it.telteto.diablosuperbiker.domain.usecase.SendSelviTroUseCase

/**
 * Sends the photos waiting in the local outbox whose session is on the server (scheduleUploadPicturesWork(), once
 * the network is there), through SendSelviTroUseCase. Its dependencies come from the application's component,
 * which implements [Injector].
 */
class UploadPicturesWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    interface Injector {
        fun sessionPhotoRepository(): SessionPhotoRepository
        fun pictureRepository(): PictureRepository
        fun localSessionRepository(): SessionRepository
    }

    override suspend fun doWork(): Result {
        val injector = EntryPoints.get(applicationContext, Injector::class.java)
        val sendSelviTroUseCase = SendSelviTroUseCase(
            injector.sessionPhotoRepository(),
            injector.pictureRepository(),
            injector.localSessionRepository()
        )
        return when (sendSelviTroUseCase()) {
            is Result2.Success -> Result.success()
            is Result2.Failure -> Result.retry()
        }
    }
}
