package it.telteto.diablosuperbiker.screen.home

import analytics.AnalyticsEvent
import helpers.AnalyticsHelpers

// Adds the "add-motorbike" step and the home-page CTA name to the tracked event.
internal object HomeScreenHomeScreenClosure1x2x2x2x1x1 : (AnalyticsEvent) -> Unit {
    override fun invoke(
        event: AnalyticsEvent,
    ) {
        AnalyticsHelpers.putProperties(
            event,
            "\$this\$trackAnalyticsEvent",
            "stepName",
            "add-motorbike",
            "ctaName",
            "cta-hp",
        )
    }
}
