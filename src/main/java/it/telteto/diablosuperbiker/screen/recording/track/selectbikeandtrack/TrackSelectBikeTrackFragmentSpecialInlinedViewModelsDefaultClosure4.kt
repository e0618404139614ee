package it.telteto.diablosuperbiker.screen.recording.track.selectbikeandtrack

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Resolves the owner's default view-model creation extras, or [CreationExtras.Empty] when the
 * owner is not a [HasDefaultViewModelProviderFactory].
 */
class TrackSelectBikeTrackFragmentSpecialInlinedViewModelsDefaultClosure4(
    val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {

    override operator fun invoke(): CreationExtras {
        val owner = ownerLazy.value
        // The as? cast yields null for owners without default extras, so those get
        // CreationExtras.Empty instead of a ClassCastException.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
