/*
 * Sets ctaName to "reset_filters" on the analytics event it is given; as an object it holds no
 * state.
 */
package it.telteto.diablosuperbiker.compose.section

import analytics.AnalyticsEvent

internal object FilterScreenFilterScreenClosure1x5x14x1x1 : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.param("ctaName", "reset_filters")
    }
}
