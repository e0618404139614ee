package it.telteto.diablosuperbiker.utils.extension

import com.google.android.material.bottomsheet.b_2

internal object FragmentExtensionsShowDeleteSessionBottomSheetClosure2 : (b_2) -> Unit {

    override fun invoke(dialog: b_2) {
        dialog.dismiss()
    }
}
