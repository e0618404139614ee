/*
 * Wraps a click callback in a function object that forwards every invocation to it unchanged.
 */
package it.telteto.diablosuperbiker.compose.view

internal class TyreViewsDiabloAddTyreCardClosure2x1x2x1x1(
    private val onClick: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        onClick()
    }
}
