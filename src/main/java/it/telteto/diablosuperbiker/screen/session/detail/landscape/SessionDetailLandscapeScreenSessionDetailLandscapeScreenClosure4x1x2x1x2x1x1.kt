/*
 * Handles a tap on the comparison action. It first logs an analytics event, then sets the shared
 * visibility flag to true so that anything observing the flag is shown.
 */
package it.telteto.diablosuperbiker.screen.session.detail.landscape

import androidx.compose.runtime.MutableState
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

internal class SessionDetailLandscapeScreenSessionDetailLandscapeScreenClosure4x1x2x1x2x1x1(private val visibleState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        trackAnalyticsEvent(
            "tracks_activity_diablo"
        ) {
            param("ctaName", "track_tap_comparison")
        }
        visibleState.value = true
    }
}
