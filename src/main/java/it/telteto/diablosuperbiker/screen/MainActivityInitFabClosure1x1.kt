/*
 * Tags an analytics event with the fixed activity-flow-go step name and holds no state.
 */
package it.telteto.diablosuperbiker.screen

import analytics.AnalyticsEvent

object MainActivityInitFabClosure1x1: (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.put("stepName", "activity-flow-go")
    }

}
