package it.telteto.diablosuperbiker.screen.recording.track.selectbikeandtrack

import androidx.fragment.app.Fragment

/** Returns the fragment itself as the view model store owner. */
class TrackSelectBikeTrackFragmentSpecialInlinedViewModelsDefaultClosure(
    val fragment: Fragment,
) : () -> Fragment {

    /**
     * Returns the same captured fragment reference on every call.
     */
    override operator fun invoke(): Fragment = fragment
}
