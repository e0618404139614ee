/*
 * Supplies a no-op click callback that takes no arguments and does nothing.
 */
package it.telteto.diablosuperbiker.compose.view

internal object SwitchViewsLabelSwitchItemClosure: () -> Unit {

    override fun invoke() {
        //no-op
    }

}
