package it.telteto.diablosuperbiker.compose.view

import kotlin.jvm.functions.Function2

internal class IndicatorViewsDiabloLinearIndicatorClosure(
    private val progress: Float,
    private val changed: Int,
    private val defaults: Int,
    private val modifier: p0.d_2?
) : Function2<e0.d_2, Int, Unit> {
    override fun invoke(composer: e0.d_2, i: Int) {
        DiabloLinearIndicator(progress, changed or 1, defaults, composer, modifier)
    }
}
