/*
 * Produces CreationExtras for the lazily resolved owner, using the owner's defaults when it
 * supports a default factory and CreationExtras.Empty otherwise.
 */
package it.telteto.diablosuperbiker.screen.bike.configure

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ConfigureBikeFragmentSpecialInlinedViewModelsDefaultClosure4(
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A Fragment owner matches the first branch, so Empty is reached only for owners without
        // default-factory support.
        return when (val owner = lazyOwner.value) {
            is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
            else -> CreationExtras.Empty
        }
    }
}
