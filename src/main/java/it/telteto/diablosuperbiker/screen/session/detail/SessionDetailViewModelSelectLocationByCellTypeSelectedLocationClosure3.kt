/*
 * Adds the ctaName parameter "alt_max_value" to an analytics event, and keeps no state.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import analytics.AnalyticsEvent

internal object SessionDetailViewModelSelectLocationByCellTypeSelectedLocationClosure3 : (AnalyticsEvent) -> Unit {
    override fun invoke(trackAnalyticsEvent: AnalyticsEvent) {
        trackAnalyticsEvent.param("ctaName", "alt_max_value")
    }
}
