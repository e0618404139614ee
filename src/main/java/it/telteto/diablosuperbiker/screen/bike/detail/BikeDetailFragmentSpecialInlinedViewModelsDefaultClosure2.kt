/*
 * Turns the fragment-returning provider into a ViewModelStoreOwner provider, calling it again on
 * each invoke.
 */
package it.telteto.diablosuperbiker.screen.bike.detail

import androidx.lifecycle.ViewModelStoreOwner

class BikeDetailFragmentSpecialInlinedViewModelsDefaultClosure2(
    ownerProvider: BikeDetailFragmentSpecialInlinedViewModelsDefaultClosure
) : () -> ViewModelStoreOwner {
    /**
     * It is accepted as this type because a Fragment is a ViewModelStoreOwner.
     */
    private val ownerProvider: () -> ViewModelStoreOwner = ownerProvider

    override fun invoke(): ViewModelStoreOwner {
        return ownerProvider()
    }
}
