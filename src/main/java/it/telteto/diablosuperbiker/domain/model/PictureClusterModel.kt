/*
 * Wraps a LatLng and an optional PictureModel as a ClusterItem for map marker clustering.
 */
package it.telteto.diablosuperbiker.domain.model

import com.google.maps.android.clustering.ClusterItem

import com.google.android.gms.maps.model.LatLng

data class PictureClusterModel(val latLng: LatLng, val pictureModel: PictureModel?): ClusterItem {

    /**
     * Only the position carries data; title, snippet and zIndex all return null.
     */
    override fun getSnippet(): String? = null

    override fun getPosition(): LatLng = latLng

    override fun getTitle(): String? = null

    override fun getZIndex(): Float? = null
}
