/*
 * Fills an analytics event with ctaName "change_name".
 */
package it.telteto.diablosuperbiker.screen.session.detail

import analytics.AnalyticsEvent

internal object SessionDetailFragmentShowEditNameClosure1x1 : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.put("ctaName", "change_name")
    }
}
