/*
 * Supplies a picture callback that ignores every picture it is given.
 */
package it.telteto.diablosuperbiker.compose.view

import it.telteto.diablosuperbiker.domain.model.PictureModel

// No-op picture handler.
internal object MapViewDiabloMapViewClosure : (PictureModel) -> Unit {
    override fun invoke(p1: PictureModel) {
    }
}
