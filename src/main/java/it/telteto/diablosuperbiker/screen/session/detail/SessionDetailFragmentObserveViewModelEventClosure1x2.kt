package it.telteto.diablosuperbiker.screen.session.detail

import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialog
import it.telteto.diablosuperbiker.R

/**
 * Dismisses the dialog, pops the current screen from the navigation
 * back stack and passes the "ops something went wrong" message to the
 * Contact Us use case.
 */
class SessionDetailFragmentObserveViewModelEventClosure1x2 (
    private val fragment: SessionDetailFragment
) : (BottomSheetDialog) -> Unit {
    override fun invoke(dialog: BottomSheetDialog){
        dialog.dismiss()
        fragment.findNavController().popBackStack()
        // The same string resource goes to both arguments. The email starts after the pop, through
        // the fragment's injected use case.
        fragment.contactUsUseCase.composeAndSendEmail(
            R.string.ops_something_went_wrong,
            R.string.ops_something_went_wrong
        )
    }
}
