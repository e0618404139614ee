package fourteenthfragment;

import it.telteto.diablosuperbiker.screen.recording.track.selectbikeandtrack.TrackSelectBikeTrackFragment;

/** Injects the track and bike selection (Hilt's TrackSelectBikeTrackFragment_GeneratedInjector), implemented by the fragment component. */
public interface FourteenthFragmentInjector {
    void injectTrackSelectBikeTrackFragment(TrackSelectBikeTrackFragment fragment);
}
