/*
 * Stateless singleton button action that only dismisses the bottom sheet it receives, with no
 * follow-up.
 */
package it.telteto.diablosuperbiker.utils.permission

import com.google.android.material.bottomsheet.BottomSheetDialog

internal object CameraPermissionHandlerShowCameraPermissionRationaleClosure2 : (BottomSheetDialog) -> Unit {
    override fun invoke(dialog: BottomSheetDialog) {
        dialog.dismiss()
    }
}
