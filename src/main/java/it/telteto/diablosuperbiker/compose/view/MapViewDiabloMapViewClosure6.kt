/*
 * Fits the camera around all the given locations at once, with edge padding derived from the
 * screen width. An empty list leaves the camera untouched.
 */
package it.telteto.diablosuperbiker.compose.view

import android.content.Context
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope

// Moves the camera so that all locations fit, padded relative to the screen width.
internal class MapViewDiabloMapViewClosure6(
    private val locations: List<LatLng>,
    private val context: Context,
    private val state: CameraPositionState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // LatLngBounds.Builder cannot build bounds from zero points, so an empty list skips the
        // move entirely.
        locations.takeIf { it.isNotEmpty() }?.let { pins ->
            val bounds = LatLngBounds.Builder()
            pins.forEach {
                bounds.include(it)
            }
            var padding = context.resources.displayMetrics
            // This is the screen width in dp divided by ten, as a float. For example, 1080 px at
            // density 2.75 gives 39.27.
            val paddingWidth = (padding.widthPixels / (10 * padding.density))
            // Truncating that to 39 dp and scaling back by the density gives 107 px of padding,
            // about a tenth of the width, kept clear at the edges of the bounds.
            state.move(
                CameraUpdateFactory.newLatLngBounds(
                    bounds.build(),
                    (padding.density * paddingWidth.toInt()).toInt()
                )
            )
        }
    }
}
