package it.telteto.diablosuperbiker.screen.session.detail

import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

/**
 * Reacts to a lap tap.
 *
 * Tracks the interaction, selects the lap, seeks the player to zero
 * and toggles playback.
 */
class SessionDetailFragmentOnViewCreatedClosure1x1x2x1x1 (
    private val fragment: SessionDetailFragment
) : (Int) -> Unit {
    override fun invoke(position: Int){
        trackAnalyticsEvent(
            "tracks_activity_diablo",
            block = {
                param("ctaName", "track_tap_lap_btn")
            }
        )
        fragment.sessionViewModel.selectLap(position)
        // Seeks to zero before toggling, so the new lap plays from its start. If already playing,
        // the toggle may pause instead.
        fragment.playViewModel.seekTo(0F)
        fragment.playViewModel.togglePlayback()
    }
}
