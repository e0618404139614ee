/*
 * Returns the host activity's default CreationExtras for activity-scoped view model creation;
 * requireActivity throws if the fragment is detached.
 */
package it.telteto.diablosuperbiker.screen.bike.configure

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ConfigureBikeFragmentSpecialInlinedActivityViewModelsDefaultClosure2(
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
}
