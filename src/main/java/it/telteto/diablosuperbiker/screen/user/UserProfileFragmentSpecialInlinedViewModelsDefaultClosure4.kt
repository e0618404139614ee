/*
 * Returns creation extras from the lazy owner. If the owner implements
 * HasDefaultViewModelProviderFactory, its default extras are used; otherwise CreationExtras.Empty
 * is returned, so an owner without defaults still yields a value.
 */
package it.telteto.diablosuperbiker.screen.user

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class UserProfileFragmentSpecialInlinedViewModelsDefaultClosure4(private val owner: Lazy<ViewModelStoreOwner>) :
    () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val ownerResolved = owner.value
        return (ownerResolved as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
