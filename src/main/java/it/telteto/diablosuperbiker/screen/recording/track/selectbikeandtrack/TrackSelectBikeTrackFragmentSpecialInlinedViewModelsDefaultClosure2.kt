package it.telteto.diablosuperbiker.screen.recording.track.selectbikeandtrack

import androidx.lifecycle.ViewModelStoreOwner

/** Chains the [TrackSelectBikeTrackFragmentSpecialInlinedViewModelsDefaultClosure] so it is treated as a [ViewModelStoreOwner]. */
class TrackSelectBikeTrackFragmentSpecialInlinedViewModelsDefaultClosure2(
    val producer: TrackSelectBikeTrackFragmentSpecialInlinedViewModelsDefaultClosure,
) : () -> ViewModelStoreOwner {

    /**
     * Fragment implements ViewModelStoreOwner, so the producer's result is returned as the owner
     * without a cast.
     */
    override operator fun invoke(): ViewModelStoreOwner = producer()
}
