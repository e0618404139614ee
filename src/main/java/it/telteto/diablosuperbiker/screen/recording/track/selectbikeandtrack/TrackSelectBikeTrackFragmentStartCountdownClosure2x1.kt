/*
 * Fills in the analytics parameters logged when the no-track-nearby pop-up opens.
 */
package it.telteto.diablosuperbiker.screen.recording.track.selectbikeandtrack

import analytics.AnalyticsEvent

/** Adds the parameters of the no-track-nearby pop-up opening. */
internal object TrackSelectBikeTrackFragmentStartCountdownClosure2x1 : (AnalyticsEvent) -> Unit {
    /**
     * The stepName is the same as for the continue and cancel events; only ctaName tells them
     * apart.
     */
    override operator fun invoke(analyticsEvent: AnalyticsEvent) {
        analyticsEvent.param("stepName", "activity-no-track-nearby")
        analyticsEvent.param("ctaName", "pop-up-open")
    }
}
