/*
 * Adds the ctaName parameter "speed_max_value" to an analytics event, and keeps no state.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import analytics.AnalyticsEvent

internal object SessionDetailViewModelSelectLocationByCellTypeSelectedLocationClosure11 : (AnalyticsEvent) -> Unit {
    override fun invoke(trackAnalyticsEvent: AnalyticsEvent) {
        trackAnalyticsEvent.param("ctaName", "speed_max_value")
    }
}
