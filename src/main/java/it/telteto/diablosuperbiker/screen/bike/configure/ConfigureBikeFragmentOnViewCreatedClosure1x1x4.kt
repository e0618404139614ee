/*
 * Stateless singleton that only sends the change_avg_annual_distance funnel event and leaves all
 * state untouched.
 */
package it.telteto.diablosuperbiker.screen.bike.configure

import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

internal object ConfigureBikeFragmentOnViewCreatedClosure1x1x4 : () -> Unit {
    override fun invoke() {
        trackAnalyticsEvent("funnel_add_motorbike") {
            put("stepName", "add-moto-configuration")
            put("ctaName", "change_avg_annual_distance")
        }
    }
}
