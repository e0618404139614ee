/*
 * Tags an analytics event with the add-photo step of motorbike editing.
 */
package it.telteto.diablosuperbiker.screen.bike.detail

import analytics.AnalyticsEvent

internal object AddPhotoAnalytics : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.put("stepName", "edit-motorbike-add-photo")
    }
}
