/*
 * When invoked, launches one combined request for camera and external-storage write permissions
 * through the handler's permissionLauncher.
 */
package it.telteto.diablosuperbiker.utils.permission

import android.Manifest

internal class CameraPermissionHandlerAskCameraAndStoragePermissionsClosure(private val handler: CameraPermissionHandler) :
    () -> Unit {
    override fun invoke() {
        handler.permissionLauncher.launch(
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        )
    }
}
