package it.telteto.diablosuperbiker.screen.session.detail.portrait

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

// Scrolls back to the top whenever the flag is raised, then clears it.
class SessionDetailScreenCollector(
    val isVisible: MutableState<Boolean>,
    val state: ScrollState
) : FlowCollector<Boolean> {
    /**
     * Writes the incoming value first, so observers of the flag see each emission, even when it is
     * false.
     */
    override suspend fun emit(value: Boolean) {
        isVisible.value = value
        if (isVisible.value) {
            state.animateScrollTo(0)
            // Runs only after the scroll animation returns; if the scroll is cancelled, the flag
            // stays raised.
            isVisible.value = false
        }
    }
}
