/*
 * Confirm action of the restart popup. It logs the confirm choice, logs out through the fragment's
 * authenticator, navigates to the splash destination and finally dismisses the sheet.
 */
package it.telteto.diablosuperbiker.screen.user

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialog
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import it.telteto.diablosuperbiker.utils.fragment.navigateSafely

internal class UserProfileFragmentShowRestartBottomSheetClosure2(private val fragment: UserProfileFragment) :
    (BottomSheetDialog) -> Unit {
    override fun invoke(dialogHandle: BottomSheetDialog) {
        trackAnalyticsEvent("funnel_onboarding_diablo", ConfirmRestartTracking)
        // Logout runs before navigation, so the splash screen is reached only after the session
        // has been ended.
        fragment.authenticator.logout()
        fragment.findNavController().navigateSafely(
            ActionOnlyNavDirections(
                R.id.toSplash
            )
        )
        // The sheet is dismissed last, after both logout and navigation have been requested.
        dialogHandle.dismiss()
    }
}
