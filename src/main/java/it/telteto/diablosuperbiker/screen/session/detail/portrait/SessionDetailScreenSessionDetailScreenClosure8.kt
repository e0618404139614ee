/*
 * Takes a Long start time and returns without effect for any value.
 */
package it.telteto.diablosuperbiker.screen.session.detail.portrait

internal object SessionDetailScreenSessionDetailScreenClosure8 : (Long) -> Unit {
    override fun invoke(startTime: Long) {
    }
}
