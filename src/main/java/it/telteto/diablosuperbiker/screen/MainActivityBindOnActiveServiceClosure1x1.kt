/*
 * Tags an analytics event with a bind step name that ends in the captured active flag.
 */
package it.telteto.diablosuperbiker.screen

import analytics.AnalyticsEvent

class MainActivityBindOnActiveServiceClosure1x1(private val active: Boolean): (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.put("stepName", "bind-on-active-service-${active}")
    }
}
