/*
 * Each call logs a filter_order_activity_diablo event with ctaName "filter-by-duration_to",
 * whatever Boolean value it receives.
 */
package it.telteto.diablosuperbiker.compose.section

import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

internal object FilterScreenFilterScreenClosure1x5x12 : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        trackAnalyticsEvent("filter_order_activity_diablo") {
            param("ctaName", "filter-by-duration_to")
        }
    }
}
