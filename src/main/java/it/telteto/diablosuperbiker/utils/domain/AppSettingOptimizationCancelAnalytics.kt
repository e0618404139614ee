package it.telteto.diablosuperbiker.utils.domain

import zb.AnalyticsEvent

object AppSettingOptimizationCancelAnalytics : Function1<AnalyticsEvent, Unit> {
    override fun invoke(`$this$trackAnalyticsEvent`: AnalyticsEvent) {
        `$this$trackAnalyticsEvent`.addParam("stepName", "activity-flow-optimisation-battery-primary")
        `$this$trackAnalyticsEvent`.addParam("ctaName", "cancel")
    }
}
