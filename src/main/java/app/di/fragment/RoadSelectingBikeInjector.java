/*
 * Declares the component method HiltBaseFragment calls to inject a RoadSelectingBikeFragment.
 */
package app.di.fragment;

import it.telteto.diablosuperbiker.screen.recording.road.selectbike.RoadSelectingBikeFragment;

public interface RoadSelectingBikeInjector {
	void injectRoadSelectingBikeFragment(final RoadSelectingBikeFragment fragment);
}
