/*
 * Factory supplier: resolves the lazy owner and returns its default ViewModelProvider factory,
 * falling back to the fragment's own default factory only when the owner lacks
 * HasDefaultViewModelProviderFactory.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class SessionDetailFragmentSpecialInlinedViewModelsDefaultClosure10(
    val fragment: Fragment,
    val owner: Lazy<ViewModelStoreOwner>
) : () -> Any? {
    override fun invoke(): ViewModelProvider.Factory = owner.value.let {
        (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
    } ?: fragment.defaultViewModelProviderFactory
}
