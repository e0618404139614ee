/*
 * Tags an analytics event as the activity-flow selection step, with ctaName set to road.
 */
package it.telteto.diablosuperbiker.screen

import analytics.AnalyticsEvent

object RoadSelectionEventLambda: (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.put("stepName", "activity-flow-selection")
        event.put("ctaName", "road")
    }
}
