/*
 * Adds a ctaName entry with a fixed comparison-tap value to the analytics event it is given, by
 * calling put on that event.
 */
package it.telteto.diablosuperbiker.screen.session.detail.portrait

import analytics.AnalyticsEvent

internal object SessionDetailScreenSessionDetailScreenClosure14x1x3x1x1x7x5x1x1 : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.put("ctaName", "track_tap_comparison")
    }
}
