package it.telteto.diablosuperbiker.screen.session.detail.landscape

import androidx.compose.runtime.Composable
import it.telteto.diablosuperbiker.compose.section.showLandscapeDetails
import it.telteto.diablosuperbiker.compose.section.showSessionLandscape
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.model.DistanceLocationDetailModel
import it.telteto.diablosuperbiker.domain.model.RecapData
import it.telteto.diablosuperbiker.domain.model.SessionDetailModel
import pager.PagerScope
import util.formatTime

internal class SessionDetailLandscapeScreenSessionDetailLandscapeScreenClosure4x1x2x1x1(
    private val recapData: RecapData?,
    private val distanceLocations: List<DistanceLocationDetailModel>,
    private val measurementSystem: MeasurementSystem,
    private val sessionDetail: SessionDetailModel?,
    private val compareRecapData: RecapData?,
    private val selectedIndex: Int?,
    private val compareDistances: List<DistanceLocationDetailModel>
) : @Composable PagerScope.(Int) -> Unit {
    @Composable
    override fun invoke(p1: PagerScope, p2: Int) {
        if (recapData == null) {
            showLandscapeDetails(
                p2,
                distanceLocations,
                measurementSystem,
                sessionDetail?.type
            )
        } else {
            val timeStr = recapData.timeMs?.formatTime()
            val compareTimeStr = compareRecapData?.timeMs?.formatTime()
            showSessionLandscape(
                p2,
                timeStr,
                compareTimeStr,
                selectedIndex,
                distanceLocations,
                compareDistances,
                measurementSystem,
                sessionDetail?.type
            )
        }
    }
}
