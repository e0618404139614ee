/*
 * A singleton list callback that accepts any list and does nothing with it.
 */
package it.telteto.diablosuperbiker.compose.section

internal object SessionLandscapRadioSectionComparisonSpeedRadioGroupClosure :
    Function1<List<*>, Unit> {
    override fun invoke(it: List<*>) {}
}
