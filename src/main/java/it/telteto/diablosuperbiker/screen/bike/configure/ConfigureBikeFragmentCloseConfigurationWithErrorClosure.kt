/*
 * Function object that ends the bike creation flow by calling closeBikeCreation on the fragment's
 * nav controller.
 */
package it.telteto.diablosuperbiker.screen.bike.configure

import androidx.navigation.fragment.findNavController
import extensions.closeBikeCreation

internal class ConfigureBikeFragmentCloseConfigurationWithErrorClosure(private val fragment: ConfigureBikeFragment) :
    () -> Unit {
    override fun invoke() {
        fragment.findNavController().closeBikeCreation()
    }
}
