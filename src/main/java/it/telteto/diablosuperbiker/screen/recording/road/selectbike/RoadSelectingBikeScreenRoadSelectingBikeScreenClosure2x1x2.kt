package it.telteto.diablosuperbiker.screen.recording.road.selectbike

import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import selection.BikeSource

internal class RoadSelectingBikeScreenRoadSelectingBikeScreenClosure2x1x2(
	private val bikeSource: BikeSource,
	private val scope: CoroutineScope,
) : () -> Unit {

	override fun invoke() =
		scope.launch {
			trackAnalyticsEvent("diablo_activity_flow") {
				param("stepName", "activity-flow-change-moto")
				param("ctaName", "road")
			}
			bikeSource.selector.awaitSelection()
		}.let { Unit }
}
