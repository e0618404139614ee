/*
 * Tags an analytics event as the delete-motorbike step, with the given reason as its
 * call-to-action name.
 */
package it.telteto.diablosuperbiker.utils.extension

import analytics.AnalyticsEvent

internal class BikeDeletionReasonEvent(
    private val reason: String,
) : (AnalyticsEvent) -> Unit {

    override fun invoke(event: AnalyticsEvent) {
        event.put("stepName", "delete-motorbike")
        event.put("ctaName", reason)
    }
}
