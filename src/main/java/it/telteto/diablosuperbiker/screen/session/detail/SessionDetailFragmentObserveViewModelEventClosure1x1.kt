package it.telteto.diablosuperbiker.screen.session.detail

import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Dismisses the dialog and pops the current screen from the navigation
 * back stack.
 */
class SessionDetailFragmentObserveViewModelEventClosure1x1 (
    private val fragment: SessionDetailFragment
) : (BottomSheetDialog) -> Unit {
    override fun invoke(dialog: BottomSheetDialog){
        // Dismisses before popping, so the dialog does not outlive the screen it was shown on.
        dialog.dismiss()
        fragment.findNavController().popBackStack()
    }
}
