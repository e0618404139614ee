/*
 * Fills an abort analytics event by setting stepName to add-moto-configuration-abort; it is a
 * singleton because it holds no state.
 */
package it.telteto.diablosuperbiker.screen.bike.configure

import analytics.AnalyticsEvent

internal object ConfigureBikeFragmentTrackAbortAddMotoConfigurationClosure : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.put("stepName", "add-moto-configuration-abort")
    }
}
