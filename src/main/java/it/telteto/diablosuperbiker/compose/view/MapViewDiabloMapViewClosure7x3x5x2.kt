/*
 * Animates the camera to the given position over 300 ms, zooming to level 18 when asked and
 * otherwise keeping the current zoom.
 */
package it.telteto.diablosuperbiker.compose.view

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope

// Animates the camera to the position, zooming in close when requested.
internal class MapViewDiabloMapViewClosure7x3x5x2(
    private val state: CameraPositionState,
    private val position: LatLng,
    private val zoomIn: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val zoom = if (zoomIn) 18F else state.position.zoom
        // Tilt and bearing are reset to zero, so a rotated or tilted view returns to a flat,
        // north-up view.
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition(position, zoom, 0f, 0f))
        state.animate(cameraUpdate, 300)
    }
}
