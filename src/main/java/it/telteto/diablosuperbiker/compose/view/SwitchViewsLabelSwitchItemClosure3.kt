/*
 * Composable wrapper that, when invoked, renders LabelSwitchItem from the modifier, label,
 * selected flag and click callback it captured at construction.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class SwitchViewsLabelSwitchItemClosure3(
    private val modifier: Modifier,
    private val label: String,
    private val selected: Boolean,
    private val onClick: () -> Unit,
    private val changed: Int,
    private val defaults: Int,
): @Composable () -> Unit {

    @Composable
    override fun invoke() {
        LabelSwitchItem(modifier, label, selected, onClick)
    }

}
