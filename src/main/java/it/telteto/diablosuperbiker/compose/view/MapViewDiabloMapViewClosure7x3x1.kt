/*
 * Installs a camera-idle listener on the map once the map is available, building it from the view
 * model, the camera state and the zoom holder.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.runtime.MutableState
import camera.CameraListener
import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.compose.CameraPositionState
import it.telteto.diablosuperbiker.screen.session.detail.SessionDetailViewModel
import kotlinx.coroutines.CoroutineScope

// Registers the camera listener on the map.
internal class MapViewDiabloMapViewClosure7x3x1(
    private val viewModel: SessionDetailViewModel,
    private val state: CameraPositionState,
    private val zoom: MutableState<Float>
) : suspend (CoroutineScope, GoogleMap) -> Unit {
    override suspend fun invoke(p1: CoroutineScope, p2: GoogleMap) {
        val listener = CameraListener(viewModel, state, zoom)
        // GoogleMap holds one idle listener at a time, so this replaces any idle listener set
        // earlier.
        p2.setOnCameraIdleListener(listener)
    }
}
