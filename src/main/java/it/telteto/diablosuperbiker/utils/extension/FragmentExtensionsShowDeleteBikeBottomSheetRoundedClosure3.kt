/*
 * Cancel action for the delete-bike bottom sheet: it logs the cancel reason and dismisses the
 * dialog without running any deletion callback.
 */
package it.telteto.diablosuperbiker.utils.extension

import com.google.android.material.bottomsheet.BottomSheetDialog

internal object FragmentExtensionsShowDeleteBikeBottomSheetRoundedClosure3 : (BottomSheetDialog) -> Unit {

    override fun invoke(dialog: BottomSheetDialog) {
        trackAnalyticsEvent(
            "motorbike_activity_diablo",
            BikeDeletionReasonEvent(reason = "cancel")
        )
        dialog.dismiss()
    }
}
