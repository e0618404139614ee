/*
 * Stateless singleton callback that adds a fixed ctaName parameter to any analytics event it
 * receives.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import analytics.AnalyticsEvent

internal object SessionDetailViewModelSelectLocationByCellTypeSelectedLocationClosure9 : (AnalyticsEvent) -> Unit {
    override fun invoke(eventData: AnalyticsEvent) {
        eventData.param("ctaName", "x_ax_max_value")
    }
}
