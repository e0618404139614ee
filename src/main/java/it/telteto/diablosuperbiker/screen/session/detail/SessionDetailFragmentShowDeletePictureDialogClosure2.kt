/*
 * Closes the given bottom sheet dialog and does nothing else.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import com.google.android.material.bottomsheet.BottomSheetDialog

internal object SessionDetailFragmentShowDeletePictureDialogClosure2 : (BottomSheetDialog) -> Unit {
    override fun invoke(dialog: BottomSheetDialog) {
        dialog.dismiss()
    }
}
