/*
 * Picks the view model factory. It uses the lazy owner's default factory when the owner implements
 * HasDefaultViewModelProviderFactory, and otherwise falls back to the fragment's own default
 * factory. Because a Fragment implements that interface, the first branch applies whenever the
 * owner is a fragment.
 */
package it.telteto.diablosuperbiker.screen.user

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class UserProfileFragmentSpecialInlinedViewModelsDefaultClosure5(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory =
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
}
