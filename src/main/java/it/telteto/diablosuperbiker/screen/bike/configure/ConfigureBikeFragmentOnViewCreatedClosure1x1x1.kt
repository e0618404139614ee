/*
 * Function object that sends the set_favourite funnel event, then flips the favourite flag in the
 * view model's state.
 */
package it.telteto.diablosuperbiker.screen.bike.configure

import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

internal class ConfigureBikeFragmentOnViewCreatedClosure1x1x1(private val fragment: ConfigureBikeFragment) : () -> Unit {
    override fun invoke() {
        trackAnalyticsEvent("funnel_add_motorbike") {
            put("stepName", "add-moto-configuration")
            put("ctaName", "set_favourite")
        }
        val viewModel = fragment.configureViewModel
        // The flag is read from one state snapshot and the copy is made from a second; false
        // becomes true and true becomes false, and the other fields are kept.
        val isFavourite = viewModel.getCurrentState().isFavourite
        viewModel.state.value = viewModel.getCurrentState().copy(isFavourite = !isFavourite)
    }
}
