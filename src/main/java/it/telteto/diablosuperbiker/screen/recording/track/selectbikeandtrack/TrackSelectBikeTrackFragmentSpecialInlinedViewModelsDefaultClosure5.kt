/*
 * Chooses the factory that builds view models for the lazily resolved owner, preferring the
 * owner's own default.
 */
package it.telteto.diablosuperbiker.screen.recording.track.selectbikeandtrack

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Returns the owner's default factory or the fragment's default view model provider
 * factory one.
 */
class TrackSelectBikeTrackFragmentSpecialInlinedViewModelsDefaultClosure5(
    val fragment: Fragment,
    val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {

    /**
     * If the owner is not a HasDefaultViewModelProviderFactory, the safe cast gives null and the
     * fragment's default factory is used.
     */
    override operator fun invoke(): ViewModelProvider.Factory =
        (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
}
