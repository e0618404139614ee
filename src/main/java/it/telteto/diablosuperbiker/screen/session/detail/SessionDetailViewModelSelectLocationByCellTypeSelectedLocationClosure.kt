/*
 * Adds the ctaName parameter "bend_max_value" to an analytics event, and keeps no state.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import analytics.AnalyticsEvent

internal object SessionDetailViewModelSelectLocationByCellTypeSelectedLocationClosure : (AnalyticsEvent) -> Unit {
    override fun invoke(trackAnalyticsEvent: AnalyticsEvent) {
        trackAnalyticsEvent.param("ctaName", "bend_max_value")
    }
}
