/*
 * Drives a short blink on a shared boolean state, waiting 200 ms between each write so observers
 * see every change.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Toggles the state three times, then leaves it off.
internal class TyreViewsGetBlinkingAnimationClosure(
    private val blinkingState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(200L)
        repeat(3) {
            blinkingState.value = !blinkingState.value
            delay(200L)
        }
        // Needed when the state starts false: the three flips give true, false, true, so this
        // final write turns it off.
        blinkingState.value = false
    }
}
