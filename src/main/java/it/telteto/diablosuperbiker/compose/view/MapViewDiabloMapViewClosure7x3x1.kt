package it.telteto.diablosuperbiker.compose.view

import android.os.RemoteException
import camera.CameraListener
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.maps.android.compose.CameraPositionState
import e0.e0_2
import e9.b_2
import e9.d0_2
import it.telteto.diablosuperbiker.screen.session.detail.SessionDetailViewModel
import kotlinx.coroutines.CoroutineScope

// Registers the camera listener on the map.
internal class MapViewDiabloMapViewClosure7x3x1(
    private val viewModel: SessionDetailViewModel,
    private val state: CameraPositionState,
    private val zoom: e0_2<Float>
) : suspend (CoroutineScope, b_2) -> Unit {
    override suspend fun invoke(p1: CoroutineScope, p2: b_2) {
        val listener = CameraListener(viewModel, state, zoom)
        try {
            p2.a.j1(d0_2(listener))
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }
}
