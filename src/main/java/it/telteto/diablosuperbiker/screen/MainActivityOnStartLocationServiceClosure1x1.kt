/*
 * Tags an analytics event with the location-service bind step name, which ends in the captured
 * active flag.
 */
package it.telteto.diablosuperbiker.screen

import analytics.AnalyticsEvent

class MainActivityOnStartLocationServiceClosure1x1(private val active: Boolean): (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.put("stepName", "on-start-location-bind-service-${active}")
    }
}
