/*
 * Fills an analytics event's ctaName parameter with the value that marks entering the landscape
 * graph.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import analytics.AnalyticsEvent

internal object LandscapeTracker : (AnalyticsEvent) -> Unit {
    override fun invoke(params: AnalyticsEvent) {
        params.param("ctaName", "graph_landscape_enter")
    }
}
