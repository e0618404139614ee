/*
 * Supplies a no-op click callback that takes no arguments and does nothing.
 */
package it.telteto.diablosuperbiker.compose.view

internal object SwitchViewsRatingElementClosure:() -> Unit {
    override fun invoke() {
        //nothing
    }

}
