/*
 * A function object that forwards each call to the wrapped action.
 */
package it.telteto.diablosuperbiker.screen.recording.track.selectbikeandtrack

class TrackSelectBikeTrackScreenTrackSelectBikeTrackScreenClosure2x1x1(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
