/*
 * Handles a click on a map cluster by rounding each item's coordinates to three decimals. If every
 * rounded position matches, it passes the items' pictures to onPicturesSelected. In every case it
 * then launches a coroutine with the camera state and the cluster, and returns true.
 */
package it.telteto.diablosuperbiker.compose.view

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.compose.CameraPositionState
import it.telteto.diablosuperbiker.domain.model.PictureClusterModel
import it.telteto.diablosuperbiker.domain.model.PictureModel
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MapViewDiabloMapViewClosure7x3x7x1(
    private val onPicturesSelected: Function1<List<PictureModel>, Unit>,
    private val scope: CoroutineScope,
    private val cameraPositionState: CameraPositionState,
) : (Cluster<PictureClusterModel>) -> Boolean {
    override fun invoke(cluster: Cluster<PictureClusterModel>): Boolean {
        val decimalFormat = DecimalFormat("#.###", DecimalFormatSymbols(Locale.US))
        // Positions rounded to three decimals, so that almost identical spots compare equal
        val roundedPositions = cluster.items.map {
            LatLng(
                decimalFormat.format(it.latLng.latitude).toDouble(),
                decimalFormat.format(it.latLng.longitude).toDouble(),
            )
        }

        // Compares each position with the last one; on an empty item list all() is true.
        val allItemsHaveSameCoordinates = roundedPositions.all { it == roundedPositions.last() }

        if (allItemsHaveSameCoordinates)
            // mapNotNull drops items that carry no pictureModel.
            onPicturesSelected(cluster.items.mapNotNull { item -> item.pictureModel })

        scope.launch(block = MapViewDiabloMapViewClosure7x3x7x1x2(cameraPositionState, cluster))

        return true
    }
}
