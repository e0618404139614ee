/*
 * Renders one pager page of the landscape session detail, choosing between a single-session view
 * and a comparison view from the captured state. The pager passes the page index as p2, which is
 * forwarded unchanged to whichever section composable is drawn, together with the captured
 * distances and measurement system.
 */
package it.telteto.diablosuperbiker.screen.session.detail.landscape

import androidx.compose.runtime.Composable
import it.telteto.diablosuperbiker.compose.section.SessionLandscapeComparePages
import it.telteto.diablosuperbiker.compose.section.SessionLandscapeDetailPages
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.domain.model.DistanceLocationDetailModel
import it.telteto.diablosuperbiker.domain.model.RecapData
import it.telteto.diablosuperbiker.domain.model.SessionDetailModel
import com.google.accompanist.pager.PagerScope
import format.formatTime

internal class SessionDetailLandscapeScreenSessionDetailLandscapeScreenClosure4x1x2x1x1(
    private val recapData: RecapData?,
    private val distanceLocations: List<DistanceLocationDetailModel>,
    private val measurementSystem: MeasurementSystem,
    private val sessionDetail: SessionDetailModel?,
    private val compareRecapData: RecapData?,
    private val selectedIndex: Int?,
    private val compareDistances: List<DistanceLocationDetailModel>
) : @Composable (PagerScope, Int) -> Unit {
    @Composable
    override fun invoke(p1: PagerScope, p2: Int) {
        // A null recap means no comparison, so only the session's own distance locations are
        // shown; a missing session detail falls back to ROAD usage here and below.
        if (recapData == null) {
            SessionLandscapeDetailPages(
                p2,
                distanceLocations,
                measurementSystem,
                sessionDetail?.type ?: UsageType.ROAD
            )
        } else {
            // A null time on either side becomes an empty string through orEmpty, so the compare
            // pages always receive non-null text.
            val timeStr = recapData.timeMs?.let { formatTime(it) }
            val compareTimeStr = compareRecapData?.timeMs?.let { formatTime(it) }
            SessionLandscapeComparePages(
                p2,
                timeStr.orEmpty(),
                compareTimeStr.orEmpty(),
                selectedIndex,
                distanceLocations,
                compareDistances,
                measurementSystem,
                sessionDetail?.type ?: UsageType.ROAD
            )
        }
    }
}
