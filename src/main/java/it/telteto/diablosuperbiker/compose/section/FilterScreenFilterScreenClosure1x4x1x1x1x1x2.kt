/*
 * Adds a ctaName parameter to an analytics event based on the order period's name, for example
 * LAST_WEEK gives "filter-by-last_week".
 */
package it.telteto.diablosuperbiker.compose.section

import analytics.AnalyticsEvent
import it.telteto.diablosuperbiker.domain.entity.OrderPeriod

internal class FilterScreenFilterScreenClosure1x4x1x1x1x1x2(
    private val orderPeriod: OrderPeriod?,
) : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        // If the period is null or its name is not listed, the method returns early and the event
        // gets no ctaName.
        event.param("ctaName", when (orderPeriod?.name) {
            "LAST_3_MONTHS" -> "filter-by-last_three_months"
            "LAST_MONTH" -> "filter-by-last_month"
            "LAST_WEEK" -> "filter-by-last_week"
            else -> return
        })
    }
}
