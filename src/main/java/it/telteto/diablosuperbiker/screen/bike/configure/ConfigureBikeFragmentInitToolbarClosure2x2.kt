/*
 * Function object that closes bike creation through the fragment's nav controller; its body
 * matches the error-closing closure.
 */
package it.telteto.diablosuperbiker.screen.bike.configure

import androidx.navigation.fragment.findNavController
import extensions.closeBikeCreation

internal class ConfigureBikeFragmentInitToolbarClosure2x2(private val fragment: ConfigureBikeFragment) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().closeBikeCreation()
    }
}
