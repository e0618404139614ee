package it.telteto.diablosuperbiker.background.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.session.data.SessionRepository
import dagger.hilt.EntryPoints

/**
 * Tidies the local sessions while no recording is live (MainActivity.onResume): closes the ones a crash left open,
 * so that they can be sent, and drops the ones too short to keep or already sent.
 * Its dependencies come from the application's component, which implements [Injector].
 */
class SessionCleanerWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    interface Injector {
        fun localSessionRepository(): SessionRepository
    }

    override suspend fun doWork(): Result {
        val sessionRepository = EntryPoints.get(applicationContext, Injector::class.java).localSessionRepository()
        sessionRepository.closeEventualCorruptedSessions()
        sessionRepository.deleteNotValidSessions()
        return Result.success()
    }
}
