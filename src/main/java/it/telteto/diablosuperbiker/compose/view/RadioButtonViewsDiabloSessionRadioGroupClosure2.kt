/*
 * Accepts a list of ChartType values and discards it, as a single shared object instance.
 */
package it.telteto.diablosuperbiker.compose.view

import it.telteto.diablosuperbiker.domain.entity.ChartType

// No-op chart type list callback.
internal object RadioButtonViewsDiabloSessionRadioGroupClosure2 : (List<ChartType>) -> Unit {
    override fun invoke(it: List<ChartType>) {}
}
