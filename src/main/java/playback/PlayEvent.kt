package playback

/** What the session playback tells the screen. */
sealed class PlayEvent {
    /** One more second was played (the screen answers with a short vibration). */
    object Tick : PlayEvent()
}
