/*
 * Photo-button handler that logs a funnel_add_motorbike analytics event, then asks the fragment's
 * configure view model for the camera.
 */
package it.telteto.diablosuperbiker.screen.bike.configure

import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

internal class AskCameraAction(
    private val fragment: ConfigureBikeFragment
) : () -> Unit {
    override fun invoke() {
        trackAnalyticsEvent("funnel_add_motorbike", ConfigureBikeFragmentOnViewCreatedClosure1x1x6x1())
        fragment.configureViewModel.askCamera()
    }
}
