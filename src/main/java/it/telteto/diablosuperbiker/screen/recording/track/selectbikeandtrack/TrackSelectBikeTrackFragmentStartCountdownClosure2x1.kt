package it.telteto.diablosuperbiker.screen.recording.track.selectbikeandtrack

import analytics.AnalyticsEvent
import helpers.AnalyticsHelpers

/** Adds the parameters of the no-track-nearby pop-up opening. */
internal object TrackSelectBikeTrackFragmentStartCountdownClosure2x1 : (AnalyticsEvent) -> Unit {
    override operator fun invoke(analyticsEvent: AnalyticsEvent) {
        AnalyticsHelpers.putParams(
            analyticsEvent,
            "\$this\$trackAnalyticsEvent",
            "stepName", "activity-no-track-nearby",
            "ctaName", "pop-up-open",
        )
    }
}
