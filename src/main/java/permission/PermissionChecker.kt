package permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.imagepicker.Result2
import results.AppError

/** Whether the app may post notifications (Android 13+): success when granted, else a failure (ask for it then). */
class PermissionChecker(private val context: Context) {

    fun checkPermission(): Result2<Unit> =
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            Result2.Success(Unit)
        } else {
            Result2.Failure(AppError.UNKNOWN)
        }
}
