/*
 * Supplies the host activity's default ViewModelProvider.Factory, so the factory comes from the
 * same activity as the store and the extras.
 */
package it.telteto.diablosuperbiker.screen.bike.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class BikeDetailFragmentSpecialInlinedActivityViewModelsDefaultClosure3(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
