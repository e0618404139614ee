/*
 * Adapts the fragment-returning provider into a ViewModelStoreOwner producer, forwarding directly
 * because Fragment implements ViewModelStoreOwner.
 */
package it.telteto.diablosuperbiker.screen.bike.configure

import androidx.lifecycle.ViewModelStoreOwner

class ConfigureBikeFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProvider: ConfigureBikeFragmentSpecialInlinedViewModelsDefaultClosure
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProvider.invoke()
}
