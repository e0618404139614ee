package it.telteto.diablosuperbiker.compose.view

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.google.maps.android.compose.MapType
import preferences.UserSharedPreferences

/** Whether [position] lies within [range] metres of one of [positions]. */
fun checkIfPositionWithinRange(position: LatLng, positions: List<LatLng>, range: Double): Boolean =
    positions.any { SphericalUtil.computeDistanceBetween(position, it) <= range }

fun LatLng.isClose(positions: List<LatLng>, range: Double): Boolean =
    checkIfPositionWithinRange(this, positions, range)

fun List<LatLng>.middlePointIfNotEmpty(): LatLng? =
    if (isEmpty()) null else LatLng(sumOf { it.latitude } / size, sumOf { it.longitude } / size)

fun UserSharedPreferences.getLatestMapStyleSelected(): MapType =
    when (sharedPreferences.getString("MapStyleKey", "SatelliteMapStyle")) {
        "VectorialMapStyle" -> MapType.NORMAL
        else -> MapType.SATELLITE
    }
