/*
 * Takes an Int and returns without effect, so any value, including negatives, is accepted.
 */
package it.telteto.diablosuperbiker.screen.session.detail.portrait

internal object SessionDetailScreenSessionDetailScreenClosure12 : (Int) -> Unit {
    override fun invoke(it: Int) {
    }
}
