/*
 * Adds the cancel call-to-action name to an analytics event, as a reusable function object.
 */
package it.telteto.diablosuperbiker.compose.section

import analytics.AnalyticsEvent

object ProfileScreenProfileScreenClosure1x1x1x1 : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.put("ctaName", "cancel")
    }
}
