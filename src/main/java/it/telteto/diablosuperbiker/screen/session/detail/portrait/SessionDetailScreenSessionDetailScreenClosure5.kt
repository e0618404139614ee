/*
 * Singleton no-argument callback; repeated calls share one instance and do nothing.
 */
package it.telteto.diablosuperbiker.screen.session.detail.portrait

internal object SessionDetailScreenSessionDetailScreenClosure5 : () -> Unit {
    override fun invoke() {
    }
}
