/*
 * Supplies the host activity's ViewModelStore, so view models created with it are shared with the
 * activity. requireActivity throws IllegalStateException if the fragment is not attached.
 */
package it.telteto.diablosuperbiker.screen.user

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class UserProfileFragmentSpecialInlinedActivityViewModelsDefaultClosure(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
