/*
 * Selects a lap by index after logging the lap-tap analytics event.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

internal class SessionDetailFragmentOnViewCreatedClosure1x1x5(
    private val fragment: SessionDetailFragment,
) : (Int) -> Unit {
    override fun invoke(lapIndex: Int) {
        trackAnalyticsEvent("tracks_activity_diablo", LapTracker)
        fragment.sessionViewModel.selectLap(lapIndex)
        // Playback is reset after the lap is selected here, whereas the toggle handler resets it
        // before updating.
        fragment.playViewModel.run {
            seekTo(0f)
            stop()
        }
    }
}
