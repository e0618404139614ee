package it.telteto.diablosuperbiker.utils.extension

import com.google.android.material.bottomsheet.b_2

internal class FragmentExtensionsShowDeleteSessionBottomSheetClosure(
    private val onConfirm: () -> Unit,
) : (b_2) -> Unit {

    override fun invoke(dialog: b_2) {
        onConfirm()
        dialog.dismiss()
    }
}
