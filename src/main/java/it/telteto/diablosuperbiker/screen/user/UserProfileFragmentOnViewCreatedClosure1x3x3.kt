package it.telteto.diablosuperbiker.screen.user

import it.telteto.diablosuperbiker.domain.model.UserProfileModel
import kotlinx.coroutines.flow.update

internal class UserProfileFragmentOnViewCreatedClosure1x3x3(
    private val fragment: UserProfileFragment,
) : (String) -> Unit {
    override fun invoke(lastName: String) {
        with(fragment.viewModel) {
            val newState = profileModel.copy(lastName = lastName)
            uiState.update {
                it.copy(
                    profileModel = newState,
                    saveProfileEnabled = UserProfileModel.isComplete(newState),
                    showError = false,
                )
            }
        }
    }
}
