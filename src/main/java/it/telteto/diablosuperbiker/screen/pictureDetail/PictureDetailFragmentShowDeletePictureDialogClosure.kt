/*
 * Confirm action for the delete-picture bottom sheet: it sends the picture id under deletedPicture
 * as the pictureDetailScreenCallback fragment result, closes the sheet and pops the detail screen
 * off the back stack.
 */
package it.telteto.diablosuperbiker.screen.pictureDetail

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialog

class PictureDetailFragmentShowDeletePictureDialogClosure(private val fragment: PictureDetailFragment, private val pictureId: Long) :
    (BottomSheetDialog) -> Unit {
    override fun invoke(bottomSheetDialog: BottomSheetDialog) {
        val resultBundle = bundleOf("deletedPicture" to pictureId)
        fragment.setFragmentResult("pictureDetailScreenCallback", resultBundle)
        bottomSheetDialog.dismiss()
        fragment.findNavController().popBackStack()
    }
}
