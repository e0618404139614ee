/*
 * Handles the log-out action from the onboarding form. It always logs the step
 * "log-out-from-onboarding" under the fixed event name "funnel_onboarding_diablo", whatever the
 * edit mode. It then opens a restart bottom sheet on the host activity. The positive slot carries
 * the cancel label and a stateless callback object, and the negative slot carries the restart
 * confirmation and a callback that holds the fragment.
 */
package it.telteto.diablosuperbiker.screen.user

import dialog.DialogButton
import it.telteto.diablosuperbiker.R
import ui.showBottomSheetDialog
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

internal class UserProfileFragmentOnViewCreatedClosure1x3x6(
    private val fragment: UserProfileFragment,
) : () -> Unit {
    override fun invoke() {
        trackAnalyticsEvent("funnel_onboarding_diablo") {
            put("stepName", "log-out-from-onboarding")
        }
        with(fragment) {
            showBottomSheetDialog(
                requireActivity(),
                title = getString(R.string.restart_title),
                message = getString(R.string.restart_message),
                positiveButton = DialogButton(getString(R.string.cancel), UserProfileFragmentShowRestartBottomSheetClosure),
                negativeButton =
                    DialogButton(
                        getString(R.string.confirm_restart),
                        UserProfileFragmentShowRestartBottomSheetClosure2(this),
                    ),
            )
        }
    }
}
