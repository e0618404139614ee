/*
 * Turns each user emission into a running countdown by reading the session countdown setting,
 * converting it to milliseconds and swapping a new ticker into the view model. The call suspends
 * until the user flow completes or the caller's scope is cancelled.
 */
package it.telteto.diablosuperbiker.screen.recording.countdown

import it.telteto.diablosuperbiker.domain.entity.SessionCountdown
import it.telteto.diablosuperbiker.domain.model.UserModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import app.countdown.CountdownTicker

// Starts the countdown configured in the user's settings whenever the user is emitted
internal class CountdownViewModelStartTimerClosure(
    private val model: CountdownViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest drops the handling of an older user when a newer one arrives. A user
        // without settings or a countdown leaves the current ticker untouched.
        model.userNetworkRepository.userFlow.collectLatest { userModel: UserModel ->
            val sessionCountdown = userModel.settings?.sessionCountdown ?: return@collectLatest
            // For example, TEN maps to 10000 ms, and ZERO gives a 0 ms ticker.
            val millis: Long = when (sessionCountdown) {
                SessionCountdown.ZERO -> 0
                SessionCountdown.FIVE -> 5000
                SessionCountdown.TEN -> 10000
                SessionCountdown.TWENTY -> 20000
                SessionCountdown.THIRTY -> 30000
                SessionCountdown.SIXTY -> 60000
            }
            // The previous ticker is cancelled first so it does not keep updating the view model
            // alongside the new one.
            model.timer?.cancel()
            model.timer = CountdownTicker(millis, model).also { it.start() }
        }
    }
}
