/*
 * Produces a ViewModelProvider.Factory on demand, resolving the Lazy owner only when the function
 * is invoked.
 */
package it.telteto.diablosuperbiker.screen.recording.road.selectbike

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

// Prefers the owner's default factory and falls back to the fragment's own.
class RoadSelectingBikeFragmentSpecialInlinedViewModelsDefaultClosure5(val fragment: Fragment, val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {

    /**
     * Reading owner.value forces the Lazy, so the owner is created here if it was not already.
     */
    override fun invoke(): ViewModelProvider.Factory {
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory?.let {
            return it
        }
        // Reached when the owner does not implement HasDefaultViewModelProviderFactory.
        return fragment.defaultViewModelProviderFactory
    }
}
