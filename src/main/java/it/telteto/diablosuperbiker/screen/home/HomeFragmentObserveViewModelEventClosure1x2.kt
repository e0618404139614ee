package it.telteto.diablosuperbiker.screen.home

import androidx.lifecycle.lifecycleScope
import app.ui.event.NavigationCallbacks
import com.google.android.material.bottomsheet.BottomSheetDialog
import helpers.showToast
import it.telteto.diablosuperbiker.R

class HomeFragmentObserveViewModelEventClosure1x2(private val fragment: HomeFragment) : (BottomSheetDialog) -> Unit {
  override fun invoke(bottomSheet: BottomSheetDialog) {
    fragment.lifecycleScope.launchWhenStarted {
      if (fragment.networkConnectionChecker.isConnected()) {
        bottomSheet.dismiss()
        fragment.logoutHandler.logout()
        fragment.userSharedPreferences.setExplicitLogout(true)
        (fragment.requireActivity() as NavigationCallbacks).onOpen()
      } else {
        fragment.requireContext().showToast(fragment.getString(R.string.missing_connection))
      }
    }
  }
}
