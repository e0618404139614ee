/*
 * Fills an analytics event with the step and call-to-action values for the confirm choice of the
 * log-out popup.
 */
package it.telteto.diablosuperbiker.screen.user

import analytics.AnalyticsEvent

internal object ConfirmRestartTracking : Function1<AnalyticsEvent, Unit> {
    override fun invoke(p1: AnalyticsEvent) {
        p1.put("stepName", "log-out-from-onboarding-popup")
        p1.put("ctaName", "confirm")
    }
}
