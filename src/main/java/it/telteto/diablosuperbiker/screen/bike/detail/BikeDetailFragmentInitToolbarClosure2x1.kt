/*
 * Stateless analytics block that adds stepName delete-motorbike to an event; being an object, one
 * shared instance serves every call.
 */
package it.telteto.diablosuperbiker.screen.bike.detail

import analytics.AnalyticsEvent

object BikeDetailFragmentInitToolbarClosure2x1 : ((AnalyticsEvent) -> Unit) {

    override fun invoke(value: AnalyticsEvent) {
        with(value) {
            put("stepName", "delete-motorbike")
        }
    }
}
