/*
 * Supplies the host activity's ViewModelStore, so view models are scoped to the activity. It
 * throws if the fragment is not attached.
 */
package it.telteto.diablosuperbiker.screen.bike.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class BikeDetailFragmentSpecialInlinedActivityViewModelsDefaultClosure(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
