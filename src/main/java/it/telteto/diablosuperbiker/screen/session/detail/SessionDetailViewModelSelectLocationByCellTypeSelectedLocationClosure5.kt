/*
 * Adds the ctaName parameter "y_ax_max_value" to an analytics event, and keeps no state.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import analytics.AnalyticsEvent

internal object SessionDetailViewModelSelectLocationByCellTypeSelectedLocationClosure5 : (AnalyticsEvent) -> Unit {
    override fun invoke(trackAnalyticsEvent: AnalyticsEvent) {
        trackAnalyticsEvent.param("ctaName", "y_ax_max_value")
    }
}
