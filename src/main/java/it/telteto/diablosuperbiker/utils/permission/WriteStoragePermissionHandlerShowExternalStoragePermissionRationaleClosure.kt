/*
 * Bottom-sheet button action that dismisses the dialog first, then runs onConfirm, so the
 * follow-up starts after closing.
 */
package it.telteto.diablosuperbiker.utils.permission

import com.google.android.material.bottomsheet.BottomSheetDialog

internal class WriteStoragePermissionHandlerShowExternalStoragePermissionRationaleClosure(private val onConfirm: () -> Unit) :
    (BottomSheetDialog) -> Unit {
    override fun invoke(dialog: BottomSheetDialog) {
        dialog.dismiss()
        onConfirm()
    }
}
