/*
 * Casts the provided fragment to ViewModelStoreOwner, which androidx Fragment implements, so the
 * cast holds.
 */
package it.telteto.diablosuperbiker.screen.tyre.model

import androidx.lifecycle.ViewModelStoreOwner

class SearchModelFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProvider: SearchModelFragmentSpecialInlinedViewModelsDefaultClosure
) : () -> ViewModelStoreOwner {
    override fun invoke() = ownerProvider() as ViewModelStoreOwner
}
