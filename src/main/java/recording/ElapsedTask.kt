package recording

import it.telteto.diablosuperbiker.screen.recording.rec.RecodingViewModel
import java.util.TimerTask

/** Ticks the recording screen's chronometer: the time since the recording started. */
class ElapsedTask(private val viewModel: RecodingViewModel) : TimerTask() {
    override fun run() {
        viewModel.elapsedFlow.value = ElapsedState(System.currentTimeMillis() - viewModel.startTime)
    }
}
