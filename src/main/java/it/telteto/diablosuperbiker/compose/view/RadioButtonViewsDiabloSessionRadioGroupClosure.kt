/*
 * Accepts a ChartType and does nothing with it; every use shares one object instance.
 */
package it.telteto.diablosuperbiker.compose.view

import it.telteto.diablosuperbiker.domain.entity.ChartType

// No-op chart type callback.
internal object RadioButtonViewsDiabloSessionRadioGroupClosure : (ChartType) -> Unit {
    override fun invoke(it: ChartType) {}
}
