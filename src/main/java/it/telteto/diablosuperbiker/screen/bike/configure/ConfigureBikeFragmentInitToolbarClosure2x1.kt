/*
 * Function object that asks the fragment's view model to save the bike.
 */
package it.telteto.diablosuperbiker.screen.bike.configure

internal class ConfigureBikeFragmentInitToolbarClosure2x1(private val fragment: ConfigureBikeFragment) : () -> Unit {
    override fun invoke() {
        fragment.configureViewModel.saveBike()
    }
}
