package it.telteto.diablosuperbiker.screen.session.detail.landscape

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.android.gms.maps.model.LatLng
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.section.LandscapeMap
import it.telteto.diablosuperbiker.compose.section.LandscapePlayer
import it.telteto.diablosuperbiker.compose.view.CompareMenu
import it.telteto.diablosuperbiker.compose.view.LapsSelectorView
import it.telteto.diablosuperbiker.compose.view.diabloButtonCircle
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.domain.model.DistanceLocationDetailModel
import it.telteto.diablosuperbiker.domain.model.RecapData
import it.telteto.diablosuperbiker.domain.model.SessionDetailModel

/**
 * The session detail in landscape: the map with the replay on the left, the pages of charts (or of the
 * comparison with the best lap) on the right, the laps of a track session and the compare menu.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun SessionDetailLandscapeScreen(
    modifier: Modifier = Modifier,
    session: SessionDetailModel?,
    zoom: Float?,
    bestLapPoints: List<DistanceLocationDetailModel>?,
    locations: List<DistanceLocationDetailModel>,
    selectedLap: Int?,
    recapData: RecapData?,
    bestRecapData: RecapData?,
    measurementSystem: MeasurementSystem?,
    onCompareChange: (Boolean) -> Unit = SessionDetailLandscapeScreenSessionDetailLandscapeScreenClosure,
    onBackPressed: () -> Unit = SessionDetailLandscapeScreenSessionDetailLandscapeScreenClosure2,
    onLapClick: (Int) -> Unit = SessionDetailLandscapeScreenSessionDetailLandscapeScreenClosure3,
) {
    val compareMenuVisible = remember { mutableStateOf(false) }
    Box(modifier = modifier.fillMaxSize()) {
        Row(modifier = Modifier.fillMaxSize()) {
            Box(modifier = Modifier.weight(1f).fillMaxHeight()) {
                LandscapeMap(
                    locations = locations.map { LatLng(it.location.latitude, it.location.longitude) },
                    zoom = zoom,
                    segments = bestLapPoints?.map { LatLng(it.location.latitude, it.location.longitude) },
                )
                LandscapePlayer(
                    Modifier
                        .align(Alignment.BottomStart)
                        .padding(dimensionResource(R.dimen.material_double))
                )
            }
            Column(modifier = Modifier.weight(1f).fillMaxHeight()) {
                val laps = session?.laps
                if (session?.type == UsageType.TRACK && !laps.isNullOrEmpty()) {
                    LapsSelectorView(
                        Modifier.padding(dimensionResource(R.dimen.material_half)),
                        SessionDetailLandscapeScreenSessionDetailLandscapeScreenClosure4x1x2x1x2x2x1x1(onLapClick),
                        laps.size,
                        if (bestRecapData != null) laps.firstOrNull { it.isBestLap == true }?.lapNumber else null,
                        selectedLap ?: 1,
                        laps.firstOrNull { it.isBestLap == true }?.lapNumber,
                    )
                }
                val pages = SessionDetailLandscapeScreenSessionDetailLandscapeScreenClosure4x1x2x1x1(
                    bestRecapData,
                    locations,
                    measurementSystem ?: MeasurementSystem.METRIC,
                    session,
                    recapData,
                    selectedLap,
                    bestLapPoints ?: emptyList(),
                )
                HorizontalPager(
                    count = if (bestRecapData == null) 2 else 3,
                    modifier = Modifier.weight(1f),
                ) { page -> pages(this, page) }
            }
        }
        diabloButtonCircle(
            Modifier.align(Alignment.TopStart).padding(dimensionResource(R.dimen.material_double)),
            R.drawable.ic_back,
            onClick = SessionDetailLandscapeScreenSessionDetailLandscapeScreenClosure4x2x1x1(onBackPressed),
        )
        if (session?.type == UsageType.TRACK && (session.laps?.size ?: 0) > 1) {
            CompareMenu(
                onBestLapClick = SessionDetailLandscapeScreenSessionDetailLandscapeScreenClosure4x1x2x1x3x1(compareMenuVisible, onCompareChange),
                onCancelClick = SessionDetailLandscapeScreenSessionDetailLandscapeScreenClosure4x1x2x1x4x1(compareMenuVisible, onCompareChange),
                onFabClick = SessionDetailLandscapeScreenSessionDetailLandscapeScreenClosure4x1x2x1x5x1(compareMenuVisible),
                visible = compareMenuVisible.value,
            )
            diabloButtonCircle(
                Modifier.align(Alignment.BottomEnd).padding(dimensionResource(R.dimen.material_double)),
                R.drawable.ic_track_flag,
                onClick = SessionDetailLandscapeScreenSessionDetailLandscapeScreenClosure4x1x2x1x2x1x1(compareMenuVisible),
            )
        }
    }
}
