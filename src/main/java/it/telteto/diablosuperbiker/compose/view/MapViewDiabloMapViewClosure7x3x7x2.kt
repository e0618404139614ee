/*
 * Handles a click on a single cluster item and always returns true. An item with a pictureModel
 * goes to onPictureClick. An item without one calls onLocationClick, which may be null, only when
 * its position passes checkIfPositionWithinRange.
 */
package it.telteto.diablosuperbiker.compose.view

import com.google.android.gms.maps.model.LatLng
import it.telteto.diablosuperbiker.domain.model.PictureClusterModel
import it.telteto.diablosuperbiker.domain.model.PictureModel

internal class MapViewDiabloMapViewClosure7x3x7x2(
    private val positions: List<LatLng>,
    private val onPictureClick: (PictureModel) -> Unit,
    private val onLocationClick: ((LatLng) -> Unit)?,
) : (PictureClusterModel) -> Boolean {
    override fun invoke(item: PictureClusterModel): Boolean {
        // Items without a picture only report their location when it lies near the given positions
        item.pictureModel?.let { pictureModel ->
            onPictureClick(pictureModel)
        } ?: run {
            if (checkIfPositionWithinRange(item.latLng, positions, 30.0)) {
                onLocationClick?.invoke(item.latLng)
            }
        }

        return true
    }
}
