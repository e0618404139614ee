/*
 * Returns the host activity's ViewModelStore for activity-scoped view models; requireActivity
 * throws when the fragment is detached.
 */
package it.telteto.diablosuperbiker.screen.bike.configure

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ConfigureBikeFragmentSpecialInlinedActivityViewModelsDefaultClosure(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
