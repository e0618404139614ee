// Stand-in for Clustering of maps-compose-utils (com.google.maps.android:maps-compose-utils), whose POM imports a
// BOM no registry here serves, so Maven cannot use it: only what the app's caller uses, written from that caller
// with maps-compose and android-maps-utils.
package com.google.maps.android.compose.clustering

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm
import com.google.maps.android.compose.GoogleMapComposable
import com.google.maps.android.compose.MarkerComposable
import com.google.maps.android.compose.currentCameraPositionState
import com.google.maps.android.compose.rememberUpdatedMarkerState

/** Groups of fewer items than this show each item on its own. */
private const val MIN_CLUSTER_SIZE = 4

/**
 * Shows [items] on the map, grouped by distance at the camera's zoom level: a group of at least
 * [MIN_CLUSTER_SIZE] items is one marker drawn by [clusterContent], the others one marker each drawn by
 * [clusterItemContent]. A click on a marker goes to [onClusterClick] or [onClusterItemClick].
 */
@Composable
@GoogleMapComposable
fun <T : ClusterItem> Clustering(
    items: Collection<T>,
    onClusterClick: (Cluster<T>) -> Boolean,
    onClusterItemClick: (T) -> Boolean,
    clusterContent: @Composable (Cluster<T>) -> Unit,
    clusterItemContent: @Composable (T) -> Unit,
) {
    val cameraPositionState = currentCameraPositionState
    // regroup only when the whole zoom level changes
    val zoomLevel by remember(cameraPositionState) {
        derivedStateOf { cameraPositionState.position.zoom.toInt() }
    }
    val clusters = remember(items, zoomLevel) {
        val algorithm = NonHierarchicalDistanceBasedAlgorithm<T>()
        algorithm.addItems(items)
        algorithm.getClusters(zoomLevel.toFloat())
    }
    clusters.forEach { cluster ->
        if (cluster.size < MIN_CLUSTER_SIZE) {
            cluster.items.forEach { item ->
                key(item) {
                    MarkerComposable(
                        item,
                        state = rememberUpdatedMarkerState(position = item.position),
                        onClick = { onClusterItemClick(item) },
                    ) {
                        clusterItemContent(item)
                    }
                }
            }
        } else {
            key(cluster) {
                MarkerComposable(
                    cluster.size,
                    state = rememberUpdatedMarkerState(position = cluster.position),
                    onClick = { onClusterClick(cluster) },
                ) {
                    clusterContent(cluster)
                }
            }
        }
    }
}
