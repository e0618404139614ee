/*
 * Tags an analytics event with the on-null-binding step name for service connection logging.
 */
package it.telteto.diablosuperbiker.screen

import analytics.AnalyticsEvent

object MainActivityServiceConnectionOnNullBindingClosure1x1: (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.put("stepName", "on-null-binding")
    }

}
