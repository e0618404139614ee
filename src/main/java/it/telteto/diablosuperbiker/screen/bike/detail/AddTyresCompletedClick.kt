/*
 * Tracks the add-motorbike funnel event when tyres are saved. The four values are passed on by
 * position, so tyre1 becomes frontTyre and tyre2 becomes rearTyre.
 */
package it.telteto.diablosuperbiker.screen.bike.detail

import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

internal object AddTyresCompletedClick : (String, String, String?, String?) -> Unit {
    override fun invoke(brand: String, model: String, tyre1: String?, tyre2: String?) {
        trackAnalyticsEvent("funnel_add_motorbike", AddTyresAnalytics(brand, model, tyre1, tyre2))
    }
}
