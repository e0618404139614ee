package it.telteto.diablosuperbiker.screen.user

import com.google.android.material.bottomsheet.b_2
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

internal object UserProfileFragmentShowRestartBottomSheetClosure : (b_2) -> Unit {
    override fun invoke(dialogHandle: b_2) {
        trackAnalyticsEvent("funnel_onboarding_diablo", CancelRestartTracking)
        dialogHandle.dismiss()
    }
}
