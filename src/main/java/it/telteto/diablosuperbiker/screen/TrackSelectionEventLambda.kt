/*
 * Tags an analytics event as the activity-flow selection step, with ctaName set to track.
 */
package it.telteto.diablosuperbiker.screen

import analytics.AnalyticsEvent

object TrackSelectionEventLambda: (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.put("stepName", "activity-flow-selection")
        event.put("ctaName", "track")
    }
}
