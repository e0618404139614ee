package it.telteto.diablosuperbiker.screen.home

import analytics.AnalyticsEvent

// Adds the "add-motorbike" step and the home-page CTA name to the tracked event.
internal object HomeScreenHomeScreenClosure1x2x2x2x1x1 : (AnalyticsEvent) -> Unit {
    /**
     * Writes into the event passed in and returns nothing, so the caller's event carries both
     * keys.
     */
    override fun invoke(
        event: AnalyticsEvent,
    ) {
        event.put("stepName", "add-motorbike")
        event.put("ctaName", "cta-hp")
    }
}
