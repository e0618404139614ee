/*
 * Supplies a no-op rating callback that accepts any Rating and does nothing.
 */
package it.telteto.diablosuperbiker.compose.view

import it.telteto.diablosuperbiker.domain.entity.Rating

internal object SwitchViewsDiabloRatingBarClosure: (Rating) -> Unit {
    override fun invoke(p1: Rating) {
        //nothing
    }
}
