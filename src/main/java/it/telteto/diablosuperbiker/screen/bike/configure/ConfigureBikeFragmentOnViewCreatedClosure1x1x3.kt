/*
 * Annual distance change handler: it gives haptic feedback and writes the new distance string into
 * the view model's state.
 */
package it.telteto.diablosuperbiker.screen.bike.configure

import app.util.performHapticFeedback

internal class ConfigureBikeFragmentOnViewCreatedClosure1x1x3(private val fragment: ConfigureBikeFragment) : (String) -> Unit {
    override fun invoke(annualDistance: String) {
        // Skipped when the fragment has no activity; the state update below still runs.
        fragment.activity?.let { performHapticFeedback(it) }
        val viewModel = fragment.configureViewModel
        viewModel.state.value = viewModel.getCurrentState()
            .copy(annualDistance = annualDistance)
    }
}
