/*
 * Fills an analytics event's ctaName parameter with the value for tapping the lap button.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import analytics.AnalyticsEvent

internal object LapTracker : (AnalyticsEvent) -> Unit {
    override fun invoke(params: AnalyticsEvent) {
        params.param(
            "ctaName",
            "track_tap_lap_btn",
        )
    }
}
