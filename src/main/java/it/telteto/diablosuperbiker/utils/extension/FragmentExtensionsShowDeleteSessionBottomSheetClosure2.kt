/*
 * Dismiss-only action for the delete-session sheet; it runs no callback and logs nothing.
 */
package it.telteto.diablosuperbiker.utils.extension

import com.google.android.material.bottomsheet.BottomSheetDialog

internal object FragmentExtensionsShowDeleteSessionBottomSheetClosure2 : (BottomSheetDialog) -> Unit {

    override fun invoke(dialog: BottomSheetDialog) {
        dialog.dismiss()
    }
}
