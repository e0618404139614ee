package it.telteto.diablosuperbiker.screen.user

import dialogs.DialogButton
import fragmentutils.showBottomSheet
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

internal class UserProfileFragmentOnViewCreatedClosure1x3x6(
    private val fragment: UserProfileFragment,
) : () -> Unit {
    override fun invoke() {
        trackAnalyticsEvent("funnel_onboarding_diablo") {
            put("stepName", "log-out-from-onboarding")
        }
        with(fragment) {
            requireActivity().showBottomSheet(
                title = getString(R.string.restart_title),
                message = getString(R.string.restart_message),
                primary = DialogButton(getString(R.string.cancel)) {},
                secondary =
                    DialogButton(
                        getString(R.string.confirm_restart),
                        UserProfileFragmentShowRestartBottomSheetClosure2(this),
                    ),
            )
        }
    }
}
