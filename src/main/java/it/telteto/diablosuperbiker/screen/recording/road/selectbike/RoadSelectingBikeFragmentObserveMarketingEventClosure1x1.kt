/*
 * Callable that, on invoke, tells the fragment's marketing handler to update its marketings.
 */
package it.telteto.diablosuperbiker.screen.recording.road.selectbike

internal class RoadSelectingBikeFragmentObserveMarketingEventClosure1x1(private val fragment: RoadSelectingBikeFragment) : () -> Unit {
	override fun invoke() {
		fragment.marketingHandler.updateMarketings()
	}
}
