/*
 * Handles the save click: when a photo has been picked, a separate coroutine uploads it through
 * the photo closure, otherwise only the profile data is saved.
 */
package it.telteto.diablosuperbiker.screen.user

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class UserProfileViewModelOnSaveButtonClickedClosure(
    private val viewModel: UserProfileViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val photoBitmap = viewModel.uiState.value.photoBitmap
        // a picked photo is uploaded first, otherwise only the profile data is saved
        if (photoBitmap != null) {
            // Launched and not awaited, so invoke returns before the upload ends.
            viewModel.viewModelScope.launch(
                block = UserProfileViewModelSavePhotoProfileClosure(viewModel, photoBitmap)
            )
        } else {
            viewModel.saveDataProfile()
        }
    }
}
