package it.telteto.diablosuperbiker.screen.recording.track.selectbikeandtrack

import a0.AnalyticsParams
import c0.StateHolder
import e0.OptionState
import it.telteto.diablosuperbiker.domain.model.BikeModel
import it.telteto.diablosuperbiker.domain.model.TrackModel
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TrackSelectBikeTrackScreenTrackSelectBikeTrackScreenClosure2x2(
    private val selectedOption: OptionState<OpenBikeOrTrack>,
    private val tracks: List<TrackModel>,
    private val scope: CoroutineScope,
    private val bikes: List<BikeModel>,
    private val stateHolder: StateHolder,
) : (OpenBikeOrTrack) -> Unit {
    override fun invoke(track: OpenBikeOrTrack) {
        selectedOption.setValue(track)
        // The picker is only opened when there is more than one entry to choose from
        when (track.ordinal) {
            0 -> {
                if (bikes.size > 1) {
                    trackAnalyticsEvent("diablo_activity_flow") {
                        AnalyticsParams.putTwo(
                            this,
                            "\$this\$trackAnalyticsEvent",
                            "stepName",
                            "activity-flow-change-moto",
                            "ctaName",
                            "track",
                        )
                    }
                    scope.launch {
                        stateHolder.events.show()
                    }
                }
            }
            1 -> if (tracks.size > 1) {
                scope.launch {
                    stateHolder.events.show()
                }
            }
        }
    }
}
