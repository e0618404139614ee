/*
 * Handles a tap on the bike or track option. It stores the chosen option and, when that option's
 * list has more than one entry, expands the bottom sheet picker. For ordinal 0, which checks the
 * bikes list, it also logs an analytics event.
 */
package it.telteto.diablosuperbiker.screen.recording.track.selectbikeandtrack

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.runtime.MutableState
import it.telteto.diablosuperbiker.domain.model.BikeModel
import it.telteto.diablosuperbiker.domain.model.TrackModel
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TrackSelectBikeTrackScreenTrackSelectBikeTrackScreenClosure2x2(
    private val selectedOption: MutableState<OpenBikeOrTrack>,
    private val tracks: List<TrackModel>,
    private val scope: CoroutineScope,
    private val bikes: List<BikeModel>,
    private val stateHolder: BottomSheetScaffoldState,
) : (OpenBikeOrTrack) -> Unit {
    override fun invoke(track: OpenBikeOrTrack) {
        // The option is stored before the size checks, so the choice is kept even when the sheet
        // stays closed.
        selectedOption.value = track
        // The picker is only opened when there is more than one entry to choose from
        when (track.ordinal) {
            0 -> {
                if (bikes.size > 1) {
                    // The event is only sent when the sheet is about to open.
                    trackAnalyticsEvent("diablo_activity_flow") {
                        param("stepName", "activity-flow-change-moto")
                        param("ctaName", "track")
                    }
                    scope.launch {
                        stateHolder.bottomSheetState.expand()
                    }
                }
            }
            1 -> if (tracks.size > 1) {
                scope.launch {
                    stateHolder.bottomSheetState.expand()
                }
            }
        }
    }
}
