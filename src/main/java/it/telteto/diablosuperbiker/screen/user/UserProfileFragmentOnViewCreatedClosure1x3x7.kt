package it.telteto.diablosuperbiker.screen.user

import dialogs.DialogButton
import fragmentutils.showBottomSheet
import it.telteto.diablosuperbiker.R

internal class UserProfileFragmentOnViewCreatedClosure1x3x7(
    private val fragment: UserProfileFragment,
) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            requireActivity().showBottomSheet(
                title = getString(R.string.help_title),
                message = getString(R.string.help_message),
                primary = DialogButton(getString(R.string.ok)) {},
                secondary =
                    DialogButton(
                        getString(R.string.contact_us),
                        UserProfileFragmentShowHelpBottomSheetClosure2(this),
                    ),
            )
        }
    }
}
