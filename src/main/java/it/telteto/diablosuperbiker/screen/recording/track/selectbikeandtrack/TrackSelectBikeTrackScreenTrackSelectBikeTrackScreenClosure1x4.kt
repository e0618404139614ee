package it.telteto.diablosuperbiker.screen.recording.track.selectbikeandtrack

import c0.StateHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TrackSelectBikeTrackScreenTrackSelectBikeTrackScreenClosure1x4(
    private val onTrackSelected: (Int) -> Unit,
    private val scope: CoroutineScope,
    private val stateHolder: StateHolder,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        onTrackSelected(index)
        scope.launch {
            stateHolder.events.hide()
        }
    }
}
