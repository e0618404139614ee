/*
 * Supplies the factory for view models scoped to the hosting activity, looked up fresh on each
 * invoke.
 */
package it.telteto.diablosuperbiker.screen.recording.track.selectbikeandtrack

import androidx.fragment.app.Fragment

/** Provides `requireActivity().defaultViewModelProviderFactory`. */
class TrackSelectBikeTrackFragmentSpecialInlinedActivityViewModelsDefaultClosure3(
    val fragment: Fragment,
) : () -> androidx.lifecycle.ViewModelProvider.Factory {

    /**
     * requireActivity throws if the fragment is not attached, so call this only while it is
     * attached.
     */
    override operator fun invoke(): androidx.lifecycle.ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
