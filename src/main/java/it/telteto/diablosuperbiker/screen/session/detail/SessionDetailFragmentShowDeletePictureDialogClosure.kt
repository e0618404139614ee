/*
 * Deletes the picture identified by pictureId through sessionViewModel.deleteSelviTro, then
 * dismisses the bottom sheet that was passed in.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import com.google.android.material.bottomsheet.BottomSheetDialog

internal class SessionDetailFragmentShowDeletePictureDialogClosure(
    private val fragment: SessionDetailFragment,
    private val pictureId: Long
) : (BottomSheetDialog) -> Unit {
    override fun invoke(dialog: BottomSheetDialog) {
        fragment.sessionViewModel.deleteSelviTro(pictureId)
        dialog.dismiss()
    }
}
