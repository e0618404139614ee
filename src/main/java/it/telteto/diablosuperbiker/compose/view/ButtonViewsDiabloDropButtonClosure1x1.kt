/*
 * Function object that forwards each invocation to the captured click callback.
 */
package it.telteto.diablosuperbiker.compose.view

internal class ButtonViewsDiabloDropButtonClosure1x1(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick.invoke()
    }
}
