/*
 * Forwards a chosen track index to onTrackSelected and then starts a coroutine that collapses the
 * bottom sheet.
 */
package it.telteto.diablosuperbiker.screen.recording.track.selectbikeandtrack

import androidx.compose.material.BottomSheetScaffoldState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TrackSelectBikeTrackScreenTrackSelectBikeTrackScreenClosure1x4(
    private val onTrackSelected: (Int) -> Unit,
    private val scope: CoroutineScope,
    private val stateHolder: BottomSheetScaffoldState,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // The callback runs before the launch, so it sees the selection while the sheet is still
        // open.
        onTrackSelected(index)
        scope.launch {
            stateHolder.bottomSheetState.collapse()
        }
    }
}
