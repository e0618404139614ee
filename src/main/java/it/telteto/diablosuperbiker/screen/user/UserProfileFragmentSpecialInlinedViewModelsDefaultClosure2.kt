/*
 * Forwards to the given owner provider, so each call yields whatever owner that provider returns.
 */
package it.telteto.diablosuperbiker.screen.user

import androidx.lifecycle.ViewModelStoreOwner

class UserProfileFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProvider: UserProfileFragmentSpecialInlinedViewModelsDefaultClosure
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = ownerProvider()
}
