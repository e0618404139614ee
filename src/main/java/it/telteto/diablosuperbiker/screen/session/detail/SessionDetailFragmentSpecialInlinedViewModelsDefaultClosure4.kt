package it.telteto.diablosuperbiker.screen.session.detail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import util.BinarySearchHelper

class SessionDetailFragmentSpecialInlinedViewModelsDefaultClosure4(val owner: Lazy<ViewModelStoreOwner>) : () -> Any? {
    override fun invoke(): CreationExtras {
        val storeOwner = BinarySearchHelper.resolveStoreOwner(owner)
        val it = if (storeOwner is HasDefaultViewModelProviderFactory) storeOwner else null
        return it?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
