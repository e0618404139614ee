/*
 * Turns each Boolean emitted by a flow into the profile's hide state: true stores HIDE, false
 * stores EXPAND.
 */
package it.telteto.diablosuperbiker.compose.section

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class HideProfileCollector(
    private val state: MutableState<HideProfileState>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        state.value = if (value) HideProfileState.HIDE else HideProfileState.EXPAND
    }
}
