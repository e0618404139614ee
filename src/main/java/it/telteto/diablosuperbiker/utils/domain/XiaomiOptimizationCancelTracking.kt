/*
 * Fills an analytics event with stepName activity-flow-battery-saving and ctaName cancel.
 */
package it.telteto.diablosuperbiker.utils.domain

import analytics.AnalyticsEvent

object XiaomiOptimizationCancelTracking : (AnalyticsEvent) -> Unit {
    override fun invoke(tracker: AnalyticsEvent) {
        tracker.put("stepName", "activity-flow-battery-saving")
        tracker.put("ctaName", "cancel")
    }
}
