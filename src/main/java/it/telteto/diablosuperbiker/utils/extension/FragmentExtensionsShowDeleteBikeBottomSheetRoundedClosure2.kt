package it.telteto.diablosuperbiker.utils.extension

import com.google.android.material.bottomsheet.b_2

internal class FragmentExtensionsShowDeleteBikeBottomSheetRoundedClosure2(
    private val onConfirm: () -> Unit,
) : (b_2) -> Unit {

    override fun invoke(dialog: b_2) {
        trackAnalyticsEvent(
            "motorbike_activity_diablo",
            BikeDeletionReasonEvent(reason = "just-remove-it")
        )
        onConfirm()
        dialog.dismiss()
    }
}
