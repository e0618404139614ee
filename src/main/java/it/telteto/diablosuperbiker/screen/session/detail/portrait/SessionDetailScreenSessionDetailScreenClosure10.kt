/*
 * Takes an Int index and returns without using it or changing any state.
 */
package it.telteto.diablosuperbiker.screen.session.detail.portrait

internal object SessionDetailScreenSessionDetailScreenClosure10 : (Int) -> Unit {
    override fun invoke(index: Int) {
    }
}
