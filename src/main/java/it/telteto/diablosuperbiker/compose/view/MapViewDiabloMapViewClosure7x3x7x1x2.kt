/*
 * Animates the camera to centre on a picture cluster over 300 ms, zooming two levels closer than
 * the current view.
 */
package it.telteto.diablosuperbiker.compose.view

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.compose.CameraPositionState
import it.telteto.diablosuperbiker.domain.model.PictureClusterModel
import kotlinx.coroutines.CoroutineScope

// Animates the camera onto the cluster, two zoom levels closer.
internal class MapViewDiabloMapViewClosure7x3x7x1x2(
    private val state: CameraPositionState,
    private val cluster: Cluster<PictureClusterModel>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // The zoom is relative to the current one, so from level 12 the target is 14. Tilt and
        // bearing are reset to zero.
        val cameraUpdate =
            CameraUpdateFactory.newCameraPosition(
                CameraPosition(
                    cluster.getPosition(),
                    state.position.zoom + 2,
                    0F, 0F
                )
            )
        // animate suspends until the animation ends, so the caller resumes only when the camera
        // arrives or the animation is cancelled.
        state.animate(cameraUpdate, 300)
    }
}
