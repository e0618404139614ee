/*
 * Bottom-sheet callback that waits until the fragment is started, then, when online, dismisses the
 * sheet, logs out, marks the logout explicit and notifies the hosting activity. When offline it
 * only shows a toast and leaves the sheet open.
 */
package it.telteto.diablosuperbiker.screen.home

import androidx.lifecycle.lifecycleScope
import app.ui.event.NavigationCallbacks
import com.google.android.material.bottomsheet.BottomSheetDialog
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.utils.extension.showToast

class HomeFragmentObserveViewModelEventClosure1x2(private val fragment: HomeFragment) : (BottomSheetDialog) -> Unit {
  override fun invoke(bottomSheet: BottomSheetDialog) {
    fragment.lifecycleScope.launchWhenStarted {
      if (fragment.networkConnectionChecker.isConnected()) {
        bottomSheet.dismiss()
        fragment.logoutHandler.logout()
        fragment.userSharedPreferences.explicitLogout = true
        (fragment.requireActivity() as NavigationCallbacks).onOpen()
      } else {
        fragment.requireContext().showToast(message = fragment.getString(R.string.missing_connection))
      }
    }
  }
}
