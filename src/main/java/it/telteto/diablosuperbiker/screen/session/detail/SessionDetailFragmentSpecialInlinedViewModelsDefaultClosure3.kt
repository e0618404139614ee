/*
 * Store supplier: reads viewModelStore from the lazy owner, so the first call forces the Lazy to
 * initialize.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class SessionDetailFragmentSpecialInlinedViewModelsDefaultClosure3(val owner: Lazy<ViewModelStoreOwner>) : () -> Any? {
    override fun invoke(): ViewModelStore =
        owner.value.viewModelStore
}
