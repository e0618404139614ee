package it.telteto.diablosuperbiker.background.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.session.data.PictureRepository
import com.squareup.moshi.Moshi
import app.network.service.SessionRepository as NetworkSessionRepository
import app.session.data.SessionRepository as LocalSessionRepository

/**
 * Sends the recorded sessions that are closed but not sent yet: the ones recorded since the last upload, or whose
 * upload failed. MainActivity.onResume starts it, after [INITIAL_DELAY_MILLI_SECONDS], while no recording is live.
 * Its dependencies come from the application's component, which implements [Injector].
 */
class FailedSessionsWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    interface Injector {
        fun localSessionRepository(): LocalSessionRepository
        fun networkSessionRepository(): NetworkSessionRepository
        fun pictureRepository(): PictureRepository
        fun moshi(): Moshi
    }

    override suspend fun doWork(): Result =
        if (uploadClosedSessions(applicationContext)) Result.success() else Result.retry()

    companion object {
        const val INITIAL_DELAY_MILLI_SECONDS = 10_000L
    }
}
