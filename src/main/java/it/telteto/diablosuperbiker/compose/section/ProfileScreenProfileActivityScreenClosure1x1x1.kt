/*
 * Reads the current value of a Boolean Compose state on every invocation.
 */
package it.telteto.diablosuperbiker.compose.section

import androidx.compose.runtime.MutableState

class ProfileScreenProfileActivityScreenClosure1x1x1(
    private val state: MutableState<Boolean>,
) : () -> Boolean {
    override fun invoke() = state.value
}
