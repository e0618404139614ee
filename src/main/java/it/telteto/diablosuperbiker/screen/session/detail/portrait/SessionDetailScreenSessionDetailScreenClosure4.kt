/*
 * Takes a Boolean usable flag and returns without acting on either value.
 */
package it.telteto.diablosuperbiker.screen.session.detail.portrait

internal object SessionDetailScreenSessionDetailScreenClosure4 : (Boolean) -> Unit {
    override fun invoke(usable: Boolean) {
    }
}
