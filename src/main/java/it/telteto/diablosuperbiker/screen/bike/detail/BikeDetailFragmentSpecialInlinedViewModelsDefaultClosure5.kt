/*
 * Chooses the view model factory. It uses the owner's default factory when the owner offers one,
 * and otherwise the fragment's own default factory. With the fragment itself as owner, the first
 * branch is taken.
 */
package it.telteto.diablosuperbiker.screen.bike.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class BikeDetailFragmentSpecialInlinedViewModelsDefaultClosure5(private val fragment: Fragment, private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
