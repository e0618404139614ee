package it.telteto.diablosuperbiker.compose.view

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

// Passes the clicked marker's position on and consumes the click.
internal class MapViewDiabloMapViewClosure7x3x6x1x1(
    private val onPositionClick: ((position: LatLng) -> Unit)?
) : (Marker) -> Boolean {
    /**
     * Returning true consumes the click and skips the map's default handling.
     */
    override fun invoke(p1: Marker): Boolean {
        onPositionClick?.invoke(p1.position)
        return true
    }
}
