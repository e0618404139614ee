package playback

/**
 * Plays a session back second by second: while not [paused] it calls [onTick] with the current second,
 * from [currentSecond] up to [totalSeconds].
 */
class PlaybackTimer(val totalSeconds: Int, val onTick: (Int) -> Unit) {
    val intervalMillis: Long = 1000L
    val durationMillis: Long = totalSeconds * intervalMillis
    var paused: Boolean = true
    var currentSecond: Int = 0
    var elapsedMillis: Long = 0L
    var countDown: PlaybackCountDownTimer? = null

    /** Runs (again) from the current position. */
    fun start() {
        paused = false
        countDown?.cancel()
        countDown = PlaybackCountDownTimer(this, durationMillis - elapsedMillis, intervalMillis).also { it.start() }
    }

    /** Moves to [second]; a running playback goes on from there. */
    fun seekTo(second: Int) {
        currentSecond = second
        elapsedMillis = second * intervalMillis
        onTick(second)
        if (!paused) start()
    }
}
