/*
 * Tracks only the analytics event for a confirmed average distance. It holds no fragment and calls
 * no view model.
 */
package it.telteto.diablosuperbiker.screen.bike.detail

import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

internal object ChangeAvgDistanceClick : () -> Unit {
    override fun invoke() {
        trackAnalyticsEvent("motorbike_activity_diablo", ChangeAvgDistanceAnalytics)
    }
}
