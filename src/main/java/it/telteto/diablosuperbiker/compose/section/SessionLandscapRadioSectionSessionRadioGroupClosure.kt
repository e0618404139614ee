/*
 * A singleton callback that takes a ChartType, ignores it and returns Unit.
 */
package it.telteto.diablosuperbiker.compose.section

import it.telteto.diablosuperbiker.domain.entity.ChartType

internal object SessionLandscapRadioSectionSessionRadioGroupClosure : Function1<ChartType, Unit> {
    override fun invoke(it: ChartType) {}
}
