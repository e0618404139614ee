/*
 * Supplies a list callback that does nothing with the list passed to it.
 */
package it.telteto.diablosuperbiker.compose.view

// No-op list handler.
internal object MapViewDiabloMapViewClosure2 : (List<*>) -> Unit {
    override fun invoke(p1: List<*>) {
    }
}
