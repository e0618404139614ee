/*
 * Function object that simply forwards each invocation to the stored click callback.
 */
package it.telteto.diablosuperbiker.compose.view

internal class TyreViewsDiabloTyreModelCardClosure2x1x1x3x1x1(
    private val onClick: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        onClick()
    }
}
