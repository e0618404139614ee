/*
 * Dismisses the help bottom sheet when used as its close action, with no other effect.
 */
package it.telteto.diablosuperbiker.screen.user

import com.google.android.material.bottomsheet.BottomSheetDialog

internal object UserProfileFragmentShowHelpBottomSheetClosure : (BottomSheetDialog) -> Unit {
    override fun invoke(dialogHandle: BottomSheetDialog) {
        dialogHandle.dismiss()
    }
}
