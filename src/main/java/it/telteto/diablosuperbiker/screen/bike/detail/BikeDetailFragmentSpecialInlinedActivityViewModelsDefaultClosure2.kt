/*
 * Supplies the host activity's default CreationExtras for activity-scoped view models. Like
 * requireActivity, it throws when the fragment is detached.
 */
package it.telteto.diablosuperbiker.screen.bike.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class BikeDetailFragmentSpecialInlinedActivityViewModelsDefaultClosure2(private val fragment: Fragment) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
