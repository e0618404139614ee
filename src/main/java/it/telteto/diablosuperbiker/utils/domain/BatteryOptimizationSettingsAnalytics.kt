/*
 * Sets stepName to the primary battery-optimisation step and ctaName to settings, the same pair
 * that AppSettingOptimizationSettingsAnalytics writes.
 */
package it.telteto.diablosuperbiker.utils.domain

import analytics.AnalyticsEvent

object BatteryOptimizationSettingsAnalytics : Function1<AnalyticsEvent, Unit> {
    override fun invoke(`$this$trackAnalyticsEvent`: AnalyticsEvent) {
        `$this$trackAnalyticsEvent`.put("stepName", "activity-flow-optimisation-battery-primary")
        `$this$trackAnalyticsEvent`.put("ctaName", "settings")
    }
}
