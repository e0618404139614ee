/*
 * Fills an analytics event with stepName activity-flow-optimisation-battery-primary and ctaName
 * cancel.
 */
package it.telteto.diablosuperbiker.utils.domain

import analytics.AnalyticsEvent

object HuaweiOptimizationCancelTracking : (AnalyticsEvent) -> Unit {
    override fun invoke(tracker: AnalyticsEvent) {
        tracker.put("stepName", "activity-flow-optimisation-battery-primary")
        tracker.put("ctaName", "cancel")
    }
}
