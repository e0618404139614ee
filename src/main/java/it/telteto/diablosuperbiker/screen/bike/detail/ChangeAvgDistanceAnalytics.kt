/*
 * Tags an event as the edit-motorbike step, with the call to action for changing the average
 * annual distance.
 */
package it.telteto.diablosuperbiker.screen.bike.detail

import analytics.AnalyticsEvent

internal object ChangeAvgDistanceAnalytics : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.put("stepName", "edit-motorbike")
        event.put("ctaName", "change_avg_annual_distance")
    }
}
