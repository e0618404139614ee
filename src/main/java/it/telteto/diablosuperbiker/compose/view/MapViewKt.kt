/*
 * Draws a route on a Google Map in Compose, with markers for the first point, an optional last
 * point, the bike and the last added point, clustered pictures, and a button that switches between
 * satellite and normal map types. The camera is placed by several sources: the start position
 * built from bikeLocation or the first route point, an effect that centres between the bike and
 * the last added point, a bike-follow effect, and effects keyed on the route. initialZoom is state
 * that these effects share, so a zoom chosen by a recenter survives recomposition. In inspection
 * mode a placeholder image replaces the map.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapEffect
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.Polyline
import com.google.maps.android.compose.clustering.Clustering
import com.google.maps.android.compose.rememberCameraPositionState
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.domain.model.PictureClusterModel
import it.telteto.diablosuperbiker.domain.model.PictureModel
import it.telteto.diablosuperbiker.domain.viewmodel.UserViewModel
import it.telteto.diablosuperbiker.screen.session.detail.SessionDetailViewModel
import kotlinx.coroutines.launch

/**
 * Most inputs are optional; which markers, overlays and camera effects appear depends on which of
 * bikeLocation, lastAdded, zoom, freemat and detailPictures are set.
 */
@Composable
fun DiabloMapView(
    modifier: Modifier = Modifier,
    locations: List<LatLng>,
    singlePictureLocations: List<LatLng>? = null,
    height: Float = 300F,
    myLocationEnabled: Boolean = true,
    needsRecenter: Boolean = false,
    bikeLocation: LatLng? = null,
    lastAdded: LatLng? = null,
    zoom: Float? = null,
    freemat: Boolean = false,
    userViewModel: UserViewModel? = viewModel(),
    sessionDetailViewModel: SessionDetailViewModel = viewModel(),
    detailPictures: List<PictureModel>? = null,
    onDetailPicture: (PictureModel) -> Unit = {},
    onSetDetailedPictures: (List<PictureModel>) -> Unit = {},
    onCenterCameraChanged: ((LatLng) -> Unit)? = null,
    onMapTypeChanged: ((MapType?) -> Unit)? = null,
    onMapInteraction: (() -> Unit)? = null
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Taken from zoom only on first composition, defaulting to 16.5; later changes to the zoom
    // argument do not reset it.
    val initialZoom = remember { mutableStateOf(zoom ?: 16.5F) }
    // In layout previews only the placeholder is drawn and nothing below runs.
    if (LocalInspectionMode.current) {
        FakeMapPreview(height = height, modifier = modifier)
        return
    }

    // initial set position
    val mapTarget = if (locations.isNotEmpty()) {
        // The bike wins over the first route point, but only when the route is non-empty; an empty
        // route targets (0, 0) even if the bike is known.
        bikeLocation ?: locations.first()
    } else {
        LatLng(0.0, 0.0)
    }

    // The initializer runs once, and the target is applied only when zoom was passed; otherwise
    // the camera stays at its default until an effect moves it.
    val cameraPositionState = rememberCameraPositionState {
        if (zoom != null) {
            position = CameraPosition(mapTarget, zoom, 0f, 0f)
        }
    }
    // Relaunches whenever the shared zoom value changes, for example after a recenter sets it to
    // 18.
    LaunchedEffect(initialZoom.value, MapViewDiabloMapViewClosure4(scope, cameraPositionState, onMapInteraction))

    val firstLocation = locations.firstOrNull()
    if (lastAdded != null && bikeLocation != null) {
        // Centres on the point middlePointIfNotEmpty returns for the bike and last-added pair; no
        // effect is started when it returns null.
        val center = listOf(bikeLocation, lastAdded).middlePointIfNotEmpty()
        if (center != null) {
            // Keyed on the centre and the flag, so it reruns when either moves. With needsRecenter
            // true the zoom becomes 18, the same as maxZoomPreference; otherwise the stored zoom,
            // such as 16.5, is reused.
            LaunchedEffect(center, needsRecenter) {
                // Set initial zoom, used for state
                initialZoom.value = if (needsRecenter) 18f else initialZoom.value

                cameraPositionState.position = CameraPosition(center, initialZoom.value, 0f, 0f)
            }
        }
    } else if (zoom == 14f) {
        // Only an exact 14f zoom reaches this branch, and only when the bike and last-added pair
        // is incomplete; it restarts whenever the route list changes.
        LaunchedEffect(locations, MapViewDiabloMapViewClosure6(locations, context, cameraPositionState))
    }

    // Read from user storage once; after that only the switch button changes it. A null value (no
    // view model or nothing stored) shows satellite.
    var mapType by remember {
        mutableStateOf(userViewModel?.userStorage?.getLatestMapStyleSelected())
    }
    val currentZoom = remember { mutableStateOf(initialZoom.value) }
    Box {
        // pointerInput is keyed on Unit, so the gesture handler built on first composition is kept
        // and a later onMapInteraction is not picked up.
        GoogleMap(
            modifier = modifier
                .fillMaxWidth()
                .height(height.dp)
                .pointerInput(Unit, MapViewDiabloMapViewClosure7x1(cameraPositionState, onMapInteraction)),
            cameraPositionState = cameraPositionState,
            uiSettings = MapUiSettings(
                myLocationButtonEnabled = true, // to enable the button
                zoomControlsEnabled = false
            ),
            properties = MapProperties(
                isMyLocationEnabled = myLocationEnabled, // display blue dot
                mapStyleOptions = MapStyleOptions.loadRawResourceStyle(context, R.raw.google_maps_style),
                mapType = mapType ?: MapType.SATELLITE,
                maxZoomPreference = 18f
            ),
            onMapClick = { location ->
                if (location.isClose(locations, 200.0)) {
                    // Taps are forwarded only when isClose reports the point is within the 200.0
                    // threshold of the route; other taps are ignored.
                    onCenterCameraChanged?.invoke(location)
                }
            }
        ) {
            // Reruns whenever the route list changes, with access to the session detail view
            // model, the camera and the shared zoom.
            MapEffect(locations, MapViewDiabloMapViewClosure7x3x1(sessionDetailViewModel, cameraPositionState, initialZoom))
            // The whole route is drawn in yellow; singlePictureLocations is overlaid in red when
            // given.
            Polyline(
                points = locations,
                color = colorResource(R.color.yellow_telteto),
            )

            // Detail Render
            if (singlePictureLocations != null) {
                Polyline(
                    points = singlePictureLocations,
                    color = colorResource(R.color.red_telteto),
                )
            }

            // first location marker
            firstLocation?.let {
                // Anchor (0.5, 0.5) centres the icon on the coordinate instead of the default
                // bottom-centre pin tip.
                Marker(
                    state = MarkerState(position = it),
                    icon = BitmapDescriptorFactory.fromResource(2131230943),
                    anchor = Offset(0.5f, 0.5f),
                    onClick = remember(onCenterCameraChanged) {
                        // Remembered per callback so the click handler is rebuilt only when
                        // onCenterCameraChanged changes, not on every recomposition.
                        MapViewDiabloMapViewClosure7x3x3x1x1(onCenterCameraChanged)
                    }
                )
            }

            // last location marker
            if (freemat) {
                // Shown only when freemat is set and the route has at least one point; for a
                // one-point route it sits on the first-point marker.
                locations.lastOrNull()?.let {
                    Marker(
                        state = MarkerState(position = it),
                        icon = BitmapDescriptorFactory.fromResource(2131230884),
                        anchor = Offset(0.5f, 0.5f),
                        onClick = remember(onCenterCameraChanged) {
                            MapViewDiabloMapViewClosure7x3x4x1x1(onCenterCameraChanged)
                        }
                    )
                }
            }

            // bike location marker
            bikeLocation?.let {
                // The icon differs by whether a point was just added; returning true consumes the
                // click, so the map does not run its default marker behaviour.
                Marker(
                    state = MarkerState(position = it),
                    icon = BitmapDescriptorFactory.fromResource(if (lastAdded == null) 2131230903 else 2131230905),
                    anchor = Offset(0.5f, 0.5f),
                    onClick = { true }
                )

                // only when the bike is not at the first location and nothing was added
                if (it != firstLocation && lastAdded == null) {
                    // Follows the bike only when it is away from the start and nothing was added;
                    // with lastAdded set, the midpoint effect above positions the camera instead.
                    LaunchedEffect(it, needsRecenter, block = MapViewDiabloMapViewClosure7x3x5x2(cameraPositionState, it, needsRecenter))
                }
            }

            // last added marker
            if (lastAdded != null) {
                Marker(
                    state = MarkerState(position = lastAdded),
                    icon = BitmapDescriptorFactory.fromResource(2131230904),
                    anchor = Offset(0.5f, 0.5f),
                    onClick = remember(onCenterCameraChanged) {
                        MapViewDiabloMapViewClosure7x3x6x1x1(onCenterCameraChanged)
                    }
                )
            }

            // DetailPictures
            val pictures = detailPictures
                ?.filter { it.latitude != null && it.longitude != null }
                ?.map { PictureClusterModel(LatLng(it.latitude!!, it.longitude!!), it) }
            // Pictures without both coordinates are dropped, which is why the non-null assertions
            // above cannot fail; a null list skips clustering while an empty list still builds it.
            if (pictures != null) {
                // Cluster taps receive the picture callback, the coroutine scope and the camera;
                // single item taps receive the route, onDetailPicture and onCenterCameraChanged.
                Clustering(
                    items = pictures,
                    onClusterClick = MapViewDiabloMapViewClosure7x3x7x1(onSetDetailedPictures, scope, cameraPositionState),
                    onClusterItemClick = MapViewDiabloMapViewClosure7x3x7x2(locations, onDetailPicture, onCenterCameraChanged),
                    clusterContent = {
                        ClusterContent()
                    },
                    clusterItemContent = {
                        ClusterItemContent()
                    }
                )
            }
        }

        // available map styles button
        diabloButtonCircle(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(dimensionResource(R.dimen.material_single))
                .size(dimensionResource(R.dimen.material_sixth)),
            color = R.color.white,
            icon = R.drawable.ic_switch_map
        ) {
            // Toggles against the stored style rather than the on-screen state: a stored SATELLITE
            // switches to NORMAL and saves the vector key, and anything else, including nothing
            // stored, saves the satellite key and shows SATELLITE.
            val newMapType = if (userViewModel != null) {
                val preferences = userViewModel.userStorage
                val latestMapType = preferences.getLatestMapStyleSelected()
                var type = MapType.SATELLITE
                if (latestMapType == type) {
                    // apply() writes asynchronously, so the new type is returned directly instead
                    // of being read back from storage.
                    preferences.sharedPreferences.edit().putString("MapStyleKey", "VectorialMapStyle").apply()
                    type = MapType.NORMAL
                } else {
                    preferences.sharedPreferences.edit().putString("MapStyleKey", "SatelliteMapStyle").apply()
                }
                type
            } else {
                null
            }
            // Without a view model the type becomes null, which still renders as satellite, and
            // null is also what onMapTypeChanged receives.
            mapType = newMapType
            onMapTypeChanged?.invoke(mapType)
        }
    }
}

@Composable
fun FakeMapPreview(
    height: Float = 300F,
    modifier: Modifier = Modifier
) {
    // The caller's modifier and height go to the image, not the grey column, so size and padding
    // apply inside the background.
    Column(
        modifier = Modifier
            .background(
                color = Color.Gray,
                shape = RectangleShape
            )
    ) {
        Image(
            painter = painterResource(R.drawable.ic_session_thumb_placeholder),
            contentDescription = "",
            modifier = modifier
                .height(height.dp)
                .fillMaxWidth()
                .padding(24.dp),
            contentScale = ContentScale.FillWidth
        )
    }
}
