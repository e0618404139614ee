/*
 * Drives a countdown with one-second ticks, posting whole seconds left plus one to the view model
 * (2500 ms gives 3), then a finished event.
 */
package app.countdown

import android.os.CountDownTimer
import it.telteto.diablosuperbiker.screen.recording.countdown.CountdownViewModel
import app.imagepicker.Event

internal class CountdownTicker(durationMillis: Long, private val viewModel: CountdownViewModel) : CountDownTimer(durationMillis, 1_000L) {

	override fun onTick(millis: Long) {
		viewModel.mutableCountdown.setValue(((millis / 1_000) + 1).toInt())
	}

	override fun onFinish() {
		viewModel.mutableResult.setValue(Event(CountdownViewModel.CountdownFinished))
	}
}
