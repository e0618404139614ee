package it.telteto.diablosuperbiker.screen.user

import com.google.android.material.bottomsheet.b_2

internal object UserProfileFragmentShowHelpBottomSheetClosure : (b_2) -> Unit {
    override fun invoke(dialogHandle: b_2) {
        dialogHandle.dismiss()
    }
}
