package it.telteto.diablosuperbiker.screen.user

import it.telteto.diablosuperbiker.domain.model.CountryCodeModel
import it.telteto.diablosuperbiker.domain.model.UserProfileModel
import kotlinx.coroutines.flow.update

internal class UserProfileFragmentOnViewCreatedClosure1x3x4(
    private val fragment: UserProfileFragment,
) : (CountryCodeModel) -> Unit {
    override fun invoke(countryCode: CountryCodeModel) {
        with(fragment.viewModel) {
            val newState = profileModel.copy(language = countryCode)
            // Selecting a country also resets the search text
            uiState.update {
                it.copy(
                    profileModel = newState,
                    saveProfileEnabled = UserProfileModel.isComplete(newState),
                    showError = false,
                    countrySearchString = "",
                    countries = uiState.value.countries,
                )
            }
        }
    }
}
