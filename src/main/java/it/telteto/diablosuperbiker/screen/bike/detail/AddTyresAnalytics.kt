/*
 * Fills the analytics event for a completed tyre entry. It always adds the step name, brand and
 * model, and adds each tyre only when it is known.
 */
package it.telteto.diablosuperbiker.screen.bike.detail

import analytics.AnalyticsEvent

internal class AddTyresAnalytics(
    private val brandTyre: String,
    private val modelTyre: String,
    private val frontTyre: String?,
    private val rearTyre: String?
) : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.put("stepName", "add-tyres-completed")
        event.put("brandTyre", brandTyre)
        event.put("modelTyre", modelTyre)
        // A null tyre adds no key instead of a null value, so an entry with only a front tyre
        // gives four keys in all.
        if (frontTyre != null) {
            event.put("frontTyre", frontTyre)
        }
        if (rearTyre != null) {
            event.put("rearTyre", rearTyre)
        }
    }
}
