/*
 * Gives the ViewModelStore of a lazily resolved owner. The owner is resolved on the first invoke,
 * not when this object is built.
 */
package it.telteto.diablosuperbiker.screen.bike.detail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class BikeDetailFragmentSpecialInlinedViewModelsDefaultClosure3(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
