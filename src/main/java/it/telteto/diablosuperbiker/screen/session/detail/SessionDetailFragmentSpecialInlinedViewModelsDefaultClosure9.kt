/*
 * Creation-extras supplier for the lazy owner: uses the owner's default extras when it implements
 * HasDefaultViewModelProviderFactory.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class SessionDetailFragmentSpecialInlinedViewModelsDefaultClosure9(val owner: Lazy<ViewModelStoreOwner>) : () -> Any? {
    override fun invoke(): CreationExtras {
        val storeOwner = owner.value
        val it = if (storeOwner is HasDefaultViewModelProviderFactory) storeOwner else null
        // Other owners get CreationExtras.Empty rather than null, since the return type is
        // non-null.
        return it?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
