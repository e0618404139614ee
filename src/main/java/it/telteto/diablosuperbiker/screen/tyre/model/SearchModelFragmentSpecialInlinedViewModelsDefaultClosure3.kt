/*
 * Gives the owner's ViewModelStore; the lazy owner is only resolved when a store is needed.
 */
package it.telteto.diablosuperbiker.screen.tyre.model

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class SearchModelFragmentSpecialInlinedViewModelsDefaultClosure3(private val owner: Lazy<ViewModelStoreOwner>)
    : () -> ViewModelStore {
    override fun invoke() = owner.value.viewModelStore
}
