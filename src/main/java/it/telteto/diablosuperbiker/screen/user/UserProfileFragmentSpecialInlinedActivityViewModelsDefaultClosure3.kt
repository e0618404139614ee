/*
 * Supplies the host activity's default ViewModelProvider.Factory, matching the activity store and
 * extras supplied alongside it.
 */
package it.telteto.diablosuperbiker.screen.user

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class UserProfileFragmentSpecialInlinedActivityViewModelsDefaultClosure3(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
