package it.telteto.diablosuperbiker.screen.login

import android.os.CountDownTimer
import viewbindings.ButtonMotionProgressBinding

/** The login intro: when the count down ends, the motion layout runs to its end state (fourth). */
class CountDownLoader(private val binding: ButtonMotionProgressBinding) : CountDownTimer(1_000L, 1_000L) {

    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        binding.motionLayout.transitionToEnd()
    }
}
