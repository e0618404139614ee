/*
 * Stateless no-argument handler object; invoke returns at once without reading or writing state.
 */
package it.telteto.diablosuperbiker.screen.session.detail.portrait

internal object SessionDetailScreenSessionDetailScreenClosure6 : () -> Unit {
    override fun invoke() {
    }
}
