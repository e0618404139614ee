/*
 * Holds a progress value and an optional modifier, then, when invoked as a composable lambda,
 * draws DiabloLinearIndicator, using the plain Modifier if the modifier is null.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class IndicatorViewsDiabloLinearIndicatorClosure(
    private val progress: Float,
    private val changed: Int,
    private val defaults: Int,
    private val modifier: Modifier?
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        DiabloLinearIndicator(progress, modifier ?: Modifier)
    }
}
