/*
 * Supplies a no-op callback for Int values that ignores its argument.
 */
package it.telteto.diablosuperbiker.compose.view

internal object SwitchViewsDiabloSwitchLabeledClosure: (Int) -> Unit {

    override fun invoke(p1: Int) {
        //nothing
    }

}
