/*
 * Contact action for the help sheet. It asks the fragment's contactUsUseCase to compose and send
 * an email using string resource ids, then dismisses the dialog.
 */
package it.telteto.diablosuperbiker.screen.user

import com.google.android.material.bottomsheet.BottomSheetDialog
import it.telteto.diablosuperbiker.R

internal class UserProfileFragmentShowHelpBottomSheetClosure2(private val fragment: UserProfileFragment) :
    (BottomSheetDialog) -> Unit {
    override fun invoke(dialogHandle: BottomSheetDialog) {
        fragment.contactUsUseCase
            .composeAndSendEmail(R.string.no_connection_subject, R.string.no_connection_subject)
        dialogHandle.dismiss()
    }
}
