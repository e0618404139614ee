package it.telteto.diablosuperbiker.screen.recording.track.selectbikeandtrack

import c0.StateHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TrackSelectBikeTrackScreenTrackSelectBikeTrackScreenClosure1x3(
    private val stateHolder: StateHolder,
    private val scope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            stateHolder.events.hide()
        }
    }
}
