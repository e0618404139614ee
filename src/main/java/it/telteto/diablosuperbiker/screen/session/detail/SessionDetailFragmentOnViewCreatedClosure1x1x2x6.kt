/*
 * Logs the tracks analytics event tagged by LandscapeTracker, then switches the fragment to
 * landscape orientation.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

internal class SessionDetailFragmentOnViewCreatedClosure1x1x2x6(
    private val fragment: SessionDetailFragment,
) : () -> Unit {
    override fun invoke() {
        trackAnalyticsEvent("tracks_activity_diablo", LandscapeTracker)
        fragment.applyOrientation(ScreenOrientation.LANDSCAPE)
    }
}
