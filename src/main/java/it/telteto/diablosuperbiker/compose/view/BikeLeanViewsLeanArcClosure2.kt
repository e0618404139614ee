/*
 * Composable lambda object that renders leanArc with the lean and width values captured when it is
 * constructed.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.runtime.Composable

internal class BikeLeanViewsLeanArcClosure2(
    private val lean: Int,
    private val width: Int,
    private val abs: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Restarts leanArc on recomposition
        leanArc(lean, width)
    }
}
