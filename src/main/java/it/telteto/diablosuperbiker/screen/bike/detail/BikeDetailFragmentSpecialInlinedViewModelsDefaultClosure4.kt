/*
 * Supplies the owner's default CreationExtras. It falls back to CreationExtras.Empty when the
 * owner has no default factory, so an owner that is only a ViewModelStoreOwner yields no extras.
 */
package it.telteto.diablosuperbiker.screen.bike.detail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class BikeDetailFragmentSpecialInlinedViewModelsDefaultClosure4(private val owner: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
