/*
 * Draws a map of the given track locations, with markers for the bike's current and next positions
 * taken from the view model's state. Map taps, map-type switches and other map interactions are
 * each reported as analytics events under one event name, told apart by the ctaName value. A tap
 * also passes the tapped coordinates to the view model's seekToNearest.
 */
package it.telteto.diablosuperbiker.compose.section

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.MapType
import it.telteto.diablosuperbiker.compose.view.DiabloMapView
import it.telteto.diablosuperbiker.compose.view.FakeMapPreview
import it.telteto.diablosuperbiker.domain.viewmodel.PlayViewModel
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

@Composable
fun LandscapeMap(
    locations: List<LatLng>,
    zoom: Float? = null,
    segments: List<LatLng>? = null,
    model: PlayViewModel = hiltViewModel()
) {
    // The state is null until the LiveData emits, so the bike and last-added positions are passed
    // as null until then.
    val state by model.stateLive.observeAsState()
    Box {
        // In inspection mode, such as an IDE preview, a placeholder is drawn instead of the real
        // map.
        if (LocalInspectionMode.current) {
            FakeMapPreview()
        } else {
            DiabloMapView(
                modifier = Modifier.fillMaxSize(),
                locations = locations,
                singlePictureLocations = segments,
                myLocationEnabled = false,
                bikeLocation = state?.location?.run { LatLng(latitude, longitude) },
                lastAdded = state?.nextLocation?.run { LatLng(latitude, longitude) },
                zoom = zoom,
                onCenterCameraChanged = { latLng ->
                    trackAnalyticsEvent("tracks_activity_diablo") {
                        // The event is logged before model.seekToNearest gets the tapped
                        // coordinates.
                        put("ctaName", "tap_on_track_map")
                    }
                    model.seekToNearest(latLng)
                },
                onMapTypeChanged = { mapType ->
                    trackAnalyticsEvent("tracks_activity_diablo") {
                        // Only SATELLITE gets the satellite label; every other map type is
                        // reported as switch_map_to_vettiorial.
                        put(
                            "ctaName",
                            if (mapType == MapType.SATELLITE) "switch_map_to_satellite" else "switch_map_to_vettiorial"
                        )
                    }
                },
                onMapInteraction = {
                    trackAnalyticsEvent("tracks_activity_diablo") {
                        put("ctaName", "zoom_interaction_landscape")
                    }
                }
            )
        }
    }
}
