package it.telteto.diablosuperbiker.screen.user

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.b_2
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import navigation.navigateSafely

internal class UserProfileFragmentShowRestartBottomSheetClosure2(private val fragment: UserProfileFragment) :
    (b_2) -> Unit {
    override fun invoke(dialogHandle: b_2) {
        trackAnalyticsEvent("funnel_onboarding_diablo", ConfirmRestartTracking)
        fragment.logoutHandler.logout()
        fragment.findNavController().navigateSafely(
            ActionOnlyNavDirections(
                R.id.toSplash
            )
        )
        dialogHandle.dismiss()
    }
}
