package playback

/** Plays a session back second by second. */
class PlaybackTimer(val totalSeconds: Int, val onTick: (Int) -> Unit) {
    val intervalMillis: Long = 1000L
    val durationMillis: Long = totalSeconds * intervalMillis
    var paused: Boolean = true
    var currentSecond: Int = 0
    var elapsedMillis: Long = 0L
    var countDown: PlaybackCountDownTimer? = null

    fun start() {
        paused = false
        countDown?.cancel()
        countDown = PlaybackCountDownTimer(this, durationMillis - elapsedMillis, intervalMillis).also { it.start() }
    }

    fun seekTo(second: Int) {
        currentSecond = second
        elapsedMillis = second * intervalMillis
        onTick(second)
        if (!paused) start()
    }
}
