/*
 * Stateless no-argument callback whose invoke performs no action when called.
 */
package it.telteto.diablosuperbiker.screen.session.detail.portrait

internal object SessionDetailScreenSessionDetailScreenClosure : () -> Unit {
    override fun invoke() {
    }
}
