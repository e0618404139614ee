/*
 * Confirm action for the delete-bike bottom sheet: it logs the just-remove-it reason, runs the
 * caller's confirm callback, then dismisses the dialog.
 */
package it.telteto.diablosuperbiker.utils.extension

import com.google.android.material.bottomsheet.BottomSheetDialog

internal class FragmentExtensionsShowDeleteBikeBottomSheetRoundedClosure2(
    private val onConfirm: () -> Unit,
) : (BottomSheetDialog) -> Unit {

    override fun invoke(dialog: BottomSheetDialog) {
        trackAnalyticsEvent(
            "motorbike_activity_diablo",
            BikeDeletionReasonEvent(reason = "just-remove-it")
        )
        onConfirm()
        dialog.dismiss()
    }
}
