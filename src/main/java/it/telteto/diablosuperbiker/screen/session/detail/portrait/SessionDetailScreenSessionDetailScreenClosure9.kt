/*
 * Takes a lap number as an Int and returns without acting on it.
 */
package it.telteto.diablosuperbiker.screen.session.detail.portrait

internal object SessionDetailScreenSessionDetailScreenClosure9 : (Int) -> Unit {
    override fun invoke(lap: Int) {
    }
}
