/*
 * Builds the bike detail screen from the fragment's view model state and gives each screen
 * callback a handler object. The state is read through observeAsState, so the screen recomposes
 * each time the LiveData emits.
 */
package it.telteto.diablosuperbiker.screen.bike.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState

internal class BikeDetailFragmentOnViewCreatedClosure1x1(private val fragment: BikeDetailFragment) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // This is null until the LiveData holds a value. The arguments below then fall back to
        // false or null, so the screen first gets isLoading false and a null model.
        val uiState = fragment.viewModel.uiState.observeAsState().value
        BikeDetailScreen(
            isLoading = uiState?.isLoading ?: false,
            model = uiState?.bike,
            bitmap = uiState?.bitmap,
            imagePath = uiState?.imageUrl,
            onNicknameChanged = BikeDetailFragmentOnViewCreatedClosure1x1x1(fragment),
            onKmChanged = BikeDetailFragmentOnViewCreatedClosure1x1x2(fragment),
            onAvgDistanceConfirmed = ChangeAvgDistanceClick,
            onNoteChanged = NotesChangedAction(fragment),
            onAddBikeImage = AddPhotoClick(fragment),
            onTyreChanged = ShowSaveEventClick(fragment),
            onSaveTyre = AddTyresCompletedClick,
            onSaveBike = SaveBikeClick(fragment),
            onIsPreferredClicked = FavouriteClick(fragment),
            isPreferred = uiState?.scrollToTyre ?: false,
            measurementSystem = uiState?.measurementSystem,
            averageKmValues = uiState?.distances
        )
    }
}
