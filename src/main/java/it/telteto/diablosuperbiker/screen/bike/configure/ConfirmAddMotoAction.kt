/*
 * Confirm handler that logs the confirm funnel step, then pushes the configuration into the
 * bike-and-tyre view model and emits ConfigurationConfirmed.
 */
package it.telteto.diablosuperbiker.screen.bike.configure

import configurebike.ConfigurationConfirmed
import app.imagepicker.Event
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

internal class ConfirmAddMotoAction(
    private val fragment: ConfigureBikeFragment
) : () -> Unit {
    override fun invoke() {
        trackAnalyticsEvent("funnel_add_motorbike", TrackConfirmStep)
        fragment.configureViewModel.run {
            // The event is set last, after the sync and the favourite copy have been issued.
            syncToBikeAndTyre()
            bikeAndTyreViewModel.setFavorite(getCurrentState().isFavourite)
            mutableEvents.value = Event(ConfigurationConfirmed)
        }
    }
}
