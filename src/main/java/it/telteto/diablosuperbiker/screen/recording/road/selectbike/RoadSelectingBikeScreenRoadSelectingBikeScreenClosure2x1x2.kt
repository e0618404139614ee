/*
 * Records an analytics event for the road flow's change-bike step and then expands the bottom
 * sheet, both in one coroutine launched on the given scope.
 */
package it.telteto.diablosuperbiker.screen.recording.road.selectbike

import androidx.compose.material.BottomSheetScaffoldState
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Opens the bike selection sheet
internal class RoadSelectingBikeScreenRoadSelectingBikeScreenClosure2x1x2(
	private val scaffoldState: BottomSheetScaffoldState,
	private val scope: CoroutineScope,
) : () -> Unit {

	/**
	 * The launched Job is dropped so that invoke fits the () -> Unit signature.
	 */
	override fun invoke() =
		scope.launch {
			trackAnalyticsEvent("diablo_activity_flow") {
				param("stepName", "activity-flow-change-moto")
				param("ctaName", "road")
			}
			scaffoldState.bottomSheetState.expand()
		}.let { Unit }
}
