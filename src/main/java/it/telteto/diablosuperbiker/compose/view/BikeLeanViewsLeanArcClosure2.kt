package it.telteto.diablosuperbiker.compose.view

import androidx.compose.runtime.Composer

internal class BikeLeanViewsLeanArcClosure2(
    private val lean: Int,
    private val width: Int,
    private val abs: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Restarts leanArc on recomposition
        leanArc(lean, width, abs or 1, composer)
    }
}
