/*
 * Tags an analytics event with the on-service-connected step name for service connection logging.
 */
package it.telteto.diablosuperbiker.screen

import analytics.AnalyticsEvent

object MainActivityServiceConnectionOnServiceConnectedClosure1x1: (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.put("stepName", "on-service-connected")
    }
}
