/*
 * Builder block that sets the add-photo step name on a given AnalyticsEvent; it does not send the
 * event.
 */
package it.telteto.diablosuperbiker.screen.bike.configure

import analytics.AnalyticsEvent

internal class ConfigureBikeFragmentOnViewCreatedClosure1x1x6x1 : (AnalyticsEvent) -> Unit {
    override fun invoke(it: AnalyticsEvent) {
        it.put("stepName", "add-moto-configuration-add-photo")
    }
}
