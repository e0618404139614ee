package permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.imagepicker.Result2
import results.AppError

/** Whether the app may use the camera: success when granted, else a failure (ask for it then). */
class CameraPermissionRepository(private val context: Context) {

    fun requestPermission(): Result2<Unit> =
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            Result2.Success(Unit)
        } else {
            Result2.Failure(AppError.UNKNOWN)
        }

    /** Whether the app may write to the shared storage (needed to share a session picture up to Android 10). */
    fun getStoragePermission(): Result2<Unit> =
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Result2.Success(Unit)
        } else {
            Result2.Failure(AppError.UNKNOWN)
        }
}
