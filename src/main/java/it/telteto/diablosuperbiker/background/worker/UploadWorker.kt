package it.telteto.diablosuperbiker.background.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.imagepicker.Result2
import app.util.scheduleUploadPicturesWork
import com.squareup.moshi.Types
import dagger.hilt.EntryPoints
import it.telteto.diablosuperbiker.domain.model.LocationModel
import java.io.File

/**
 * Sends the recorded sessions that are closed but not sent yet, now (scheduleUploadWork(): Home's and Profile's
 * "sync", once the network is there). Same job as [FailedSessionsWorker], with its dependencies.
 */
class UploadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result =
        if (uploadClosedSessions(applicationContext)) Result.success() else Result.retry()
}

// The lean algorithm the server is asked to apply to the uploaded fixes
private const val LEAN_ALGORITHM_VERSION = 1

/**
 * Uploads every closed, unsent local session as a JSON file of its fixes (POST main/api/v2/sessions), marks it sent
 * and gives its photos the server's session id; then schedules the photo upload. False if an upload failed.
 */
internal suspend fun uploadClosedSessions(context: Context): Boolean {
    val injector = EntryPoints.get(context, FailedSessionsWorker.Injector::class.java)
    val localSessionRepository = injector.localSessionRepository()
    val locationsAdapter = injector.moshi().adapter<List<LocationModel>>(
        Types.newParameterizedType(List::class.java, LocationModel::class.java)
    )
    var allSent = true
    for (session in localSessionRepository.fetchCompletedLocalSessions()) {
        val file = File(context.cacheDir, "session_${session.sessionLocalId}.json")
        file.writeText(locationsAdapter.toJson(session.locations))
        when (val result = injector.networkSessionRepository().uploadSession(session, file, LEAN_ALGORITHM_VERSION)) {
            is Result2.Success -> {
                localSessionRepository.markSessionAsSent(session.sessionLocalId)
                injector.pictureRepository().updatePictureOrder(result.data, session.sessionLocalId)
            }
            is Result2.Failure -> allSent = false
        }
        file.delete()
    }
    context.scheduleUploadPicturesWork()
    return allSent
}
