/*
 * Android context helpers find the package that opens web links, play a short haptic tick and
 * queue background upload jobs through WorkManager. Both upload schedulers require a connected
 * network, wrap their worker in a one-time request and enqueue it as named unique work with KEEP,
 * so calling them again while that job is pending or running adds nothing. The general upload job
 * also waits an initial delay taken from FailedSessionsWorker.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.HapticFeedbackConstants
import androidx.fragment.app.FragmentActivity
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import it.telteto.diablosuperbiker.background.worker.FailedSessionsWorker
import it.telteto.diablosuperbiker.background.worker.UploadPicturesWorker
import it.telteto.diablosuperbiker.background.worker.UploadWorker
import java.util.Collections
import java.util.concurrent.TimeUnit

fun Context.getDefaultBrowserPackage(): String? {
    // An http URI with an empty host matches any app that opens http links, without tying the
    // query to a site.
    val defaultBrowserIntent = Intent()
        .setAction(Intent.ACTION_VIEW)
        .addCategory(Intent.CATEGORY_BROWSABLE)
        .setData(
            Uri.fromParts(
                "http",
                "",
                null,
            ),
        )
    // MATCH_ALL returns every matching activity rather than filtering to defaults, so the fallback
    // below has candidates.
    val browserActivities = packageManager
        .queryIntentActivities(
            defaultBrowserIntent,
            PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_ALL.toLong()),
        )
    // Prefers the entry flagged as default and otherwise takes the first; an empty list makes the
    // function return null.
    val defaultResolveInfo: ResolveInfo? = browserActivities.find { it.isDefault }
        ?: browserActivities.firstOrNull()

    return defaultResolveInfo?.activityInfo?.packageName
}

fun performHapticFeedback(activity: FragmentActivity) {
    // Does nothing when the activity has no window or decor view.
    activity.window?.decorView?.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
}

fun Context.scheduleUploadPicturesWork() {
    val constraintsBuilder = Constraints.Builder()
    constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED)
    val constraints = constraintsBuilder.build()

    val requestBuilder = OneTimeWorkRequest.Builder(UploadPicturesWorker::class.java)
    requestBuilder.setConstraints(constraints)
    val request = requestBuilder.build()

    WorkManager
        .getInstance(this)
        .beginUniqueWork("UploadPicturesWorker", ExistingWorkPolicy.KEEP, Collections.singletonList(request))
        .enqueue()
}

fun Context.scheduleUploadWork() {
    val constraintsBuilder = Constraints.Builder()
    constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED)
    val constraints = constraintsBuilder.build()

    val requestBuilder = OneTimeWorkRequest.Builder(UploadWorker::class.java)
    requestBuilder.setConstraints(constraints)
    // The delay was folded away by R8: the one value the app passes to setInitialDelay, FailedSessionsWorker's
    val request = requestBuilder
        .setInitialDelay(FailedSessionsWorker.INITIAL_DELAY_MILLI_SECONDS, TimeUnit.MILLISECONDS)
        .build()

    // The name "UploadWorker" differs from the pictures job's name, so KEEP only skips a duplicate
    // of this same job.
    WorkManager
        .getInstance(this)
        .beginUniqueWork("UploadWorker", ExistingWorkPolicy.KEEP, Collections.singletonList(request))
        .enqueue()
}
