package playback

import android.os.CountDownTimer

/** The Android countdown that drives a [PlaybackTimer] over the time left of the session. */
class PlaybackCountDownTimer(
    private val timer: PlaybackTimer,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        timer.elapsedMillis = timer.durationMillis - millisUntilFinished
        timer.currentSecond = (timer.elapsedMillis / timer.intervalMillis).toInt()
        timer.onTick(timer.currentSecond)
    }

    override fun onFinish() {
        timer.elapsedMillis = timer.durationMillis
        timer.currentSecond = timer.totalSeconds
        timer.paused = true
        timer.onTick(timer.currentSecond)
    }
}
