/*
 * Wraps a FilterRadioButton call in a composable lambda, passing the label, selection state and
 * click handler straight through.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.runtime.Composable

internal fun SessionFilterViewsFilterRadioButtonClosure2(
    labelResId: Int,
    changed: Int,
    onClick: () -> Unit,
    selected: Boolean
): @Composable () -> Unit = {
    FilterRadioButton(labelResId, selected, onClick)
}
