/*
 * Handles the save button. It logs an analytics event under the fragment's source name, with
 * stepName "edit-profile-confirm" in edit mode and "complete-your-profile-info" otherwise. It then
 * sets isLoading, which shows the fragment's progress overlay, and launches the save coroutine.
 */
package it.telteto.diablosuperbiker.screen.user

import androidx.lifecycle.viewModelScope
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import kotlinx.coroutines.launch

internal class UserProfileFragmentOnViewCreatedClosure1x3x5(
    private val fragment: UserProfileFragment,
    private val sourceName: String,
) : () -> Unit {
    override fun invoke() {
        val buttonClickSource =
            when (fragment.navArgs.isEditMode) {
                true -> {
                    "edit-profile-confirm"
                }
                else -> {
                    "complete-your-profile-info"
                }
            }
        trackAnalyticsEvent(sourceName) {
            put("stepName", buttonClickSource)
        }

        with(fragment.viewModel) {
            // Set before the launch so the overlay is visible before any save work starts.
            uiState.value = uiState.value.copy(isLoading = true)
            // viewModelScope ties the save to the view model, so the coroutine outlives the
            // fragment's view and is cancelled only when the view model is cleared.
            viewModelScope.launch(block = UserProfileViewModelOnSaveButtonClickedClosure(this))
        }
    }
}
