/*
 * Receives a Rating and ignores it, so a rating passed through this callback changes no state.
 */
package it.telteto.diablosuperbiker.screen.session.detail.portrait

import it.telteto.diablosuperbiker.domain.entity.Rating

internal object SessionDetailScreenSessionDetailScreenClosure2 : (Rating) -> Unit {
    override fun invoke(rate: Rating) {
    }
}
