package device

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/** The package of the browser that opens web links by default, or null when there is none. */
fun Activity.defaultBrowserPackage(): String? {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://"))
    return packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)?.activityInfo?.packageName
}

/** Starts the app again from its launcher activity when this task was left without one (retry after an error). */
fun Activity.restartApplication() {
    if (isTaskRoot) return
    val intent = packageManager.getLaunchIntentForPackage(packageName) ?: return
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    startActivity(intent)
    finish()
}
