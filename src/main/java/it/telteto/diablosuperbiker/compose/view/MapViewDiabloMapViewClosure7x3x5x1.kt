package it.telteto.diablosuperbiker.compose.view

import com.google.android.gms.maps.model.Marker

// Consumes the marker click without further action.
internal object MapViewDiabloMapViewClosure7x3x5x1 : (Marker) -> Boolean {
    override fun invoke(p1: Marker): Boolean {
        // Returning true suppresses the map's default centering and info window.
        return true
    }

}
