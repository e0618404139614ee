/*
 * Click handler bound to one option value. It stores that value in the shared selection state,
 * then reports it to onValueChange.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.runtime.MutableState

internal class SwitchViewsDiabloSwitchLabeledClosure2x1x2x1x1x1(
    private val value: Int,
    private val onValueChange: (Int) -> Unit,
    private val selectedState: MutableState<Int>,
): () -> Unit {

    override fun invoke() {
        selectedState.value = value
        onValueChange(value)
    }

}
