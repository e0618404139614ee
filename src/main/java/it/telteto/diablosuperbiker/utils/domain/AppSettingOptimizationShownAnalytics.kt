/*
 * Puts only the primary battery-optimisation stepName on an analytics event; unlike the tap
 * variants, it sets no ctaName.
 */
package it.telteto.diablosuperbiker.utils.domain

import analytics.AnalyticsEvent

object AppSettingOptimizationShownAnalytics : Function1<AnalyticsEvent, Unit> {
    override fun invoke(`$this$trackAnalyticsEvent`: AnalyticsEvent) {
        `$this$trackAnalyticsEvent`.put("stepName", "activity-flow-optimisation-battery-primary")
    }
}
