/*
 * When invoked, requests the single external-storage write permission through the handler's
 * permissionLauncher.
 */
package it.telteto.diablosuperbiker.utils.permission

import android.Manifest

internal class WriteStoragePermissionHandlerAskExternalStoragePermissionClosure(private val handler: WriteStoragePermissionHandler) :
    () -> Unit {
    override fun invoke() {
        handler.permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}
