/*
 * Extension lambda that marks an analytics event's stepName as add-moto-configuration-confirm for
 * the confirm step.
 */
package it.telteto.diablosuperbiker.screen.bike.configure

import analytics.AnalyticsEvent

internal val TrackConfirmStep: AnalyticsEvent.() -> Unit = {
    put("stepName", "add-moto-configuration-confirm")
}
