/*
 * Stateless no-argument callback; calling invoke has no effect and returns Unit.
 */
package it.telteto.diablosuperbiker.screen.session.detail.portrait

internal object SessionDetailScreenSessionDetailScreenClosure3 : () -> Unit {
    override fun invoke() {
    }
}
