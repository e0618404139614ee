package it.telteto.diablosuperbiker.utils.domain

import zb.AnalyticsEvent

object BatterySaverCancelAnalytics : Function1<AnalyticsEvent, Unit> {
    override fun invoke(`$this$trackAnalyticsEvent`: AnalyticsEvent) {
        `$this$trackAnalyticsEvent`.addParam("stepName", "activity-flow-battery-saving")
        `$this$trackAnalyticsEvent`.addParam("ctaName", "cancel")
    }
}
