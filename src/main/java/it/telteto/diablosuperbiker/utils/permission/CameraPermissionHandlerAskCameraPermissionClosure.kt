/*
 * When invoked, requests only the camera permission through the handler's permissionLauncher.
 */
package it.telteto.diablosuperbiker.utils.permission

import android.Manifest

internal class CameraPermissionHandlerAskCameraPermissionClosure(private val handler: CameraPermissionHandler) : () -> Unit {
    override fun invoke() {
        handler.permissionLauncher.launch(arrayOf(Manifest.permission.CAMERA))
    }
}
