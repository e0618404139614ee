/*
 * Confirm action for the delete-session sheet: it runs the caller's callback before dismissing the
 * dialog, and logs no analytics event.
 */
package it.telteto.diablosuperbiker.utils.extension

import com.google.android.material.bottomsheet.BottomSheetDialog

internal class FragmentExtensionsShowDeleteSessionBottomSheetClosure(
    private val onConfirm: () -> Unit,
) : (BottomSheetDialog) -> Unit {

    override fun invoke(dialog: BottomSheetDialog) {
        onConfirm()
        dialog.dismiss()
    }
}
