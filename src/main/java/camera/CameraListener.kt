package camera

import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.compose.CameraPositionState
import it.telteto.diablosuperbiker.screen.session.detail.SessionDetailViewModel

/** Keeps the zoom the map was left at once the camera stops. */
class CameraListener(
    private val viewModel: SessionDetailViewModel,
    private val state: CameraPositionState,
    private val zoom: MutableState<Float>
) : GoogleMap.OnCameraIdleListener {
    override fun onCameraIdle() {
        viewModel.zoom = state.position.zoom
        zoom.value = state.position.zoom
    }
}
