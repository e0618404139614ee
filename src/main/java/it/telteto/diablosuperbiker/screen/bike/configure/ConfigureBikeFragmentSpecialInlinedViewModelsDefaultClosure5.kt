/*
 * Chooses the factory that builds view models: the lazily resolved owner's default factory if it
 * has one, or else the fragment's own default factory.
 */
package it.telteto.diablosuperbiker.screen.bike.configure

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ConfigureBikeFragmentSpecialInlinedViewModelsDefaultClosure5(
    private val fragment: Fragment,
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading lazyOwner.value here forces the owner provider on the first call, and the
        // fragment fallback still gives a factory for other owners.
        return when (val owner = lazyOwner.value) {
            is HasDefaultViewModelProviderFactory -> owner.defaultViewModelProviderFactory
            else -> fragment.defaultViewModelProviderFactory
        }
    }
}
