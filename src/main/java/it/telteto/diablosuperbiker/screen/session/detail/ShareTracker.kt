/*
 * Fills an analytics event's ctaName parameter with the value used when a session is shared.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import analytics.AnalyticsEvent

internal object ShareTracker : (AnalyticsEvent) -> Unit {
    override fun invoke(params: AnalyticsEvent) {
        params.param(
            "ctaName",
            "share",
        )
    }
}
