/*
 * Returns the host activity's default factory, so activity-scoped view models are built by the
 * activity; it throws while the fragment is detached.
 */
package it.telteto.diablosuperbiker.screen.bike.configure

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ConfigureBikeFragmentSpecialInlinedActivityViewModelsDefaultClosure3(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
