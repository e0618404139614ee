/*
 * Fills an analytics event with ctaName "delete_session"; session deletion passes it to
 * trackAnalyticsEvent.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import analytics.AnalyticsEvent

internal object DeleteSessionAnalytics : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.put("ctaName", "delete_session")
    }
}
