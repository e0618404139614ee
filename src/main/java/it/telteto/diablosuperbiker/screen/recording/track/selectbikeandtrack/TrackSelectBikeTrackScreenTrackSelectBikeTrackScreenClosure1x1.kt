/*
 * Returns a no-argument callback that collapses the scaffold's bottom sheet, launching the
 * animation in the given scope so a plain click handler can call it.
 */
package it.telteto.diablosuperbiker.screen.recording.track.selectbikeandtrack

import androidx.compose.material.BottomSheetScaffoldState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TrackSelectBikeTrackScreenTrackSelectBikeTrackScreenClosure1x1(
    private val stateHolder: BottomSheetScaffoldState,
    private val scope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        // collapse() suspends until the animation finishes, so it needs a coroutine.
        scope.launch {
            stateHolder.bottomSheetState.collapse()
        }
    }
}
