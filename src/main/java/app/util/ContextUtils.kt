package app.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.HapticFeedbackConstants
import androidx.fragment.app.FragmentActivity
import androidx.work.NetworkType
import it.telteto.diablosuperbiker.background.worker.UploadPicturesWorker
import it.telteto.diablosuperbiker.background.worker.UploadWorker
import java.util.Collections
import java.util.concurrent.TimeUnit
import m4.i_2
import n4.j_2

fun Context.getDefaultBrowserPackage(): String? {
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
    val browserActivities = packageManager
        .queryIntentActivities(
            defaultBrowserIntent,
            PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_ALL.toLong()),
        )
    val defaultResolveInfo: ResolveInfo? = browserActivities.find { it.isDefault }
        ?: browserActivities.firstOrNull()

    return defaultResolveInfo?.activityInfo?.packageName
}

fun performHapticFeedback(activity: FragmentActivity) {
    activity.window?.decorView?.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
}

fun Context.scheduleUploadPicturesWork() {
    val constraintsBuilder = m4.b_2.a_2()
    constraintsBuilder.a = NetworkType.CONNECTED
    val constraints = m4.b_2(constraintsBuilder)

    val requestBuilder = i_2.a_2(UploadPicturesWorker::class.java)
    requestBuilder.b.j = constraints
    val request = requestBuilder.a()

    j_2
        .V0(this)
        .T0("UploadPicturesWorker", Collections.singletonList(request))
        .T0()
}

fun Context.scheduleUploadWork() {
    val constraintsBuilder = m4.b_2.a_2()
    constraintsBuilder.a = NetworkType.CONNECTED
    val constraints = m4.b_2(constraintsBuilder)

    val requestBuilder = i_2.a_2(UploadWorker::class.java)
    requestBuilder.b.j = constraints
    val request = requestBuilder
        .b(TimeUnit.MILLISECONDS)
        .a()

    j_2
        .V0(this)
        .T0("UploadWorker", Collections.singletonList(request))
        .T0()
}
