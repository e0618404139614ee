/*
 * Reads the store from a lazily resolved owner, so the owner provider runs only on first access
 * and its result is reused after that.
 */
package it.telteto.diablosuperbiker.screen.bike.configure

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ConfigureBikeFragmentSpecialInlinedViewModelsDefaultClosure3(
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = lazyOwner.value.viewModelStore
}
