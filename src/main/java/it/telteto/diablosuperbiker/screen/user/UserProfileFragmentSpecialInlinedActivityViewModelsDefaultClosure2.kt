/*
 * Supplies the host activity's default creation extras for activity-scoped view models. It throws,
 * as requireActivity does, if the fragment has no activity.
 */
package it.telteto.diablosuperbiker.screen.user

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class UserProfileFragmentSpecialInlinedActivityViewModelsDefaultClosure2(private val fragment: Fragment) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
}
