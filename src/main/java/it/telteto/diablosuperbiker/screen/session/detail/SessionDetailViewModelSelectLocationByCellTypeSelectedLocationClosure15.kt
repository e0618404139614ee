/*
 * Adds the ctaName parameter "right_bend_max_value" to an analytics event, and keeps no state.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import analytics.AnalyticsEvent

internal object SessionDetailViewModelSelectLocationByCellTypeSelectedLocationClosure15 : (AnalyticsEvent) -> Unit {
    override fun invoke(trackAnalyticsEvent: AnalyticsEvent) {
        trackAnalyticsEvent.param("ctaName", "right_bend_max_value")
    }
}
