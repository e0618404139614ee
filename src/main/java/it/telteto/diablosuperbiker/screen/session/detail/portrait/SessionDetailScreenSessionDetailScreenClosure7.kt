/*
 * Accepts a list of any element type, including an empty one, and ignores it.
 */
package it.telteto.diablosuperbiker.screen.session.detail.portrait

internal object SessionDetailScreenSessionDetailScreenClosure7 : (List<*>) -> Unit {
    override fun invoke(tappedMedia: List<*>) {
    }
}
