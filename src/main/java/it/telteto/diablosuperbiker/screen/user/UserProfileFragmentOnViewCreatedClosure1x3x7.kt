/*
 * Opens a help bottom sheet on the host activity, with titles and texts from string resources. The
 * OK button uses a stateless callback object. The contact-us button gets a callback that keeps a
 * reference to the fragment.
 */
package it.telteto.diablosuperbiker.screen.user

import dialog.DialogButton
import it.telteto.diablosuperbiker.R
import ui.showBottomSheetDialog

internal class UserProfileFragmentOnViewCreatedClosure1x3x7(
    private val fragment: UserProfileFragment,
) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            showBottomSheetDialog(
                requireActivity(),
                title = getString(R.string.help_title),
                message = getString(R.string.help_message),
                positiveButton = DialogButton(getString(R.string.ok), UserProfileFragmentShowHelpBottomSheetClosure),
                negativeButton =
                    DialogButton(
                        getString(R.string.contact_us),
                        UserProfileFragmentShowHelpBottomSheetClosure2(this),
                    ),
            )
        }
    }
}
