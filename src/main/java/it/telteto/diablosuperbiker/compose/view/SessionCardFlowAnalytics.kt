package it.telteto.diablosuperbiker.compose.view

import analytics.AnalyticsEvent

// The activity-flow step of the session cards' track choice (ComposableSingletonsSessionCardViewsKtLambda1Closure1x1).
internal object SessionCardFlowAnalytics : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.put("stepName", "activity-flow-change-track")
    }
}
