/*
 * Notes change handler: it sends edit_notes on the first edit only, then stores every new value in
 * the view model's state.
 */
package it.telteto.diablosuperbiker.screen.bike.configure

import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

internal class ConfigureBikeFragmentOnViewCreatedClosure1x1x5(private val fragment: ConfigureBikeFragment) : (String) -> Unit {
    override fun invoke(notes: String) {
        // The fragment's notesTracked flag is cleared here, so later edits send no event until a
        // new fragment instance is created.
        if (fragment.notesTracked) {
            trackAnalyticsEvent("funnel_add_motorbike") {
                put("stepName", "add-moto-configuration")
                put("ctaName", "edit_notes")
            }
            fragment.notesTracked = false
        }
        val viewModel = fragment.configureViewModel
        viewModel.state.value = viewModel.getCurrentState().copy(notes = notes)
    }
}
