/*
 * Cancel action for the delete-picture sheet: it only dismisses the sheet, sends no result and
 * leaves the screen open.
 */
package it.telteto.diablosuperbiker.screen.pictureDetail

import com.google.android.material.bottomsheet.BottomSheetDialog

object PictureDetailFragmentShowDeletePictureDialogClosure2 : (BottomSheetDialog) -> Unit {
    override fun invoke(bottomSheetDialog: BottomSheetDialog) {
        bottomSheetDialog.dismiss()
    }
}
