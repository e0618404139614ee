/*
 * Yields the view model store of a lazily resolved owner, where its view models are held.
 */
package it.telteto.diablosuperbiker.screen.recording.track.selectbikeandtrack

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** Reads `owner.viewModelStore`. */
class TrackSelectBikeTrackFragmentSpecialInlinedViewModelsDefaultClosure3(
    val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {

    /**
     * Reading value resolves the owner on the first call; later calls reuse it.
     */
    override operator fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore
}
