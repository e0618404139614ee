package it.telteto.diablosuperbiker.compose.view

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.google.maps.android.compose.MapType
import preferences.UserSharedPreferences

// Positions and preferences of the session map (DiabloMapView).

/** Whether [position] lies within [range] metres of one of [positions]. */
fun checkIfPositionWithinRange(position: LatLng, positions: List<LatLng>, range: Double): Boolean =
    positions.any { SphericalUtil.computeDistanceBetween(position, it) <= range }

/** Whether this position lies within [range] metres of one of [positions]. */
fun LatLng.isClose(positions: List<LatLng>, range: Double): Boolean =
    checkIfPositionWithinRange(this, positions, range)

/** The point halfway between the positions (their mean), or null when there is none. */
fun List<LatLng>.middlePointIfNotEmpty(): LatLng? =
    if (isEmpty()) null else LatLng(sumOf { it.latitude } / size, sumOf { it.longitude } / size)

/** The map style the user chose last ("MapStyleKey": vectorial or satellite); satellite when none was chosen. */
fun UserSharedPreferences.getLatestMapStyleSelected(): MapType =
    when (sharedPreferences.getString("MapStyleKey", "SatelliteMapStyle")) {
        "VectorialMapStyle" -> MapType.NORMAL
        else -> MapType.SATELLITE
    }
