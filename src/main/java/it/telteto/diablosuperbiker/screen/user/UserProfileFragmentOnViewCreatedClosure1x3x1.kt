/*
 * Handles nickname edits from the form: it copies the current profile with the new nickname,
 * recomputes save-button enablement with UserProfileModel.isComplete, and clears any saving error
 * in one state-flow update.
 */
package it.telteto.diablosuperbiker.screen.user

import it.telteto.diablosuperbiker.domain.model.UserProfileModel
import kotlinx.coroutines.flow.update

internal class UserProfileFragmentOnViewCreatedClosure1x3x1(
    private val fragment: UserProfileFragment,
) : (String) -> Unit {
    override fun invoke(nickname: String) {
        with(fragment.viewModel) {
            val newState = getProfileModel().copy(nickname = nickname)
            uiState.update {
                it.copy(
                    userProfile = newState,
                    isSaveButtonEnabled = UserProfileModel.isComplete(newState),
                    hasSavingError = false,
                )
            }
        }
    }
}
