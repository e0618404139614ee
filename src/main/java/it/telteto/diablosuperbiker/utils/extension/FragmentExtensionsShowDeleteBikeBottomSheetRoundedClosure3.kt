package it.telteto.diablosuperbiker.utils.extension

import com.google.android.material.bottomsheet.b_2

internal object FragmentExtensionsShowDeleteBikeBottomSheetRoundedClosure3 : (b_2) -> Unit {

    override fun invoke(dialog: b_2) {
        trackAnalyticsEvent(
            "motorbike_activity_diablo",
            BikeDeletionReasonEvent(reason = "cancel")
        )
        dialog.dismiss()
    }
}
