package it.telteto.diablosuperbiker.screen.bike.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState

internal class BikeDetailFragmentOnViewCreatedClosure1x1(private val fragment: BikeDetailFragment) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val uiState = fragment.viewModel.uiState.observeAsState().value
        BikeDetailScreen(
            editMode = fragment.editMode,
            bike = uiState?.bike,
            bitmap = uiState?.bitmap,
            nickname = uiState?.nickname,
            isLoading = uiState?.isLoading ?: false,
            onBackPressed = BikeDetailFragmentOnViewCreatedClosure1x1x1(fragment),
            onToggleEditMode = BikeDetailFragmentOnViewCreatedClosure1x1x2(fragment),
            onEditAvgAnnualDistance = ChangeAvgDistanceClick,
            onNotesChanged = NotesChangedAction(fragment),
            onAddPhoto = AddPhotoClick(fragment),
            onShowSaveEvent = ShowSaveEventClick(fragment),
            onSaveTyres = AddTyresCompletedClick,
            onSaveBike = SaveBikeClick(fragment),
            onToggleFavourite = FavouriteClick(fragment),
            favourite = uiState?.favorite ?: false,
            measurementSystem = uiState?.measurementSystem,
            tyres = uiState?.tyres
        )
    }
}
