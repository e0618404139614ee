package it.telteto.diablosuperbiker.screen.user

import com.google.android.material.bottomsheet.b_2
import it.telteto.diablosuperbiker.R

internal class UserProfileFragmentShowHelpBottomSheetClosure2(private val fragment: UserProfileFragment) :
    (b_2) -> Unit {
    override fun invoke(dialogHandle: b_2) {
        fragment.contactUsUseCase
            .composeAndSendEmail(R.string.no_connection_subject, R.string.no_connection_subject)
        dialogHandle.dismiss()
    }
}
