/*
 * Adds a ctaName parameter to an analytics event based on the sort field, for example "maxSpeed"
 * gives "order-by-speed".
 */
package it.telteto.diablosuperbiker.compose.section

import analytics.AnalyticsEvent
import it.telteto.diablosuperbiker.domain.entity.OrderBy

internal class FilterScreenFilterScreenClosure1x2x1x1x1x1x1(
    private val orderBy: OrderBy?
) : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        // If orderBy is null or its filter is not listed, the method returns before param runs, so
        // no ctaName is set.
        event.param("ctaName", when (orderBy?.filter) {
            "travelledDistance" -> "order-by-distance"
            "maxSpeed" -> "order-by-speed"
            "maxLeanDeg" -> "order-by-bend"
            "duration" -> "order-by-duration"
            else -> return
        })
    }
}
