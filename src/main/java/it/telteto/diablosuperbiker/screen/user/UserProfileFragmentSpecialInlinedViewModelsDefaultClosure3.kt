/*
 * Reads the ViewModelStore from the lazy owner. The first call forces the lazy value, and later
 * calls reuse the resolved owner.
 */
package it.telteto.diablosuperbiker.screen.user

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class UserProfileFragmentSpecialInlinedViewModelsDefaultClosure3(private val owner: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {

    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
