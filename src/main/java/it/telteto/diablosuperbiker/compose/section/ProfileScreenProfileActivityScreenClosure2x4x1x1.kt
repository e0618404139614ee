/*
 * Adds the profile call-to-action name to an analytics event, as a reusable function object.
 */
package it.telteto.diablosuperbiker.compose.section

import analytics.AnalyticsEvent

object ProfileScreenProfileActivityScreenClosure2x4x1x1 : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.put("ctaName", "cta-profile")
    }
}
