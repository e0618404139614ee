/*
 * Cancel action of the restart popup. It logs the cancel choice under the onboarding funnel event,
 * then dismisses the sheet without logging out.
 */
package it.telteto.diablosuperbiker.screen.user

import com.google.android.material.bottomsheet.BottomSheetDialog
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

internal object UserProfileFragmentShowRestartBottomSheetClosure : (BottomSheetDialog) -> Unit {
    override fun invoke(dialogHandle: BottomSheetDialog) {
        trackAnalyticsEvent("funnel_onboarding_diablo", CancelRestartTracking)
        dialogHandle.dismiss()
    }
}
