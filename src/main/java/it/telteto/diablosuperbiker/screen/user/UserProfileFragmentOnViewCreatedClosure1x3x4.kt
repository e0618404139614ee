/*
 * Handles a country choice from the form. The chosen CountryCodeModel goes into a copy of the
 * current profile, and completeness is checked again to enable or disable saving. The same
 * state-flow update also clears the saving error.
 */
package it.telteto.diablosuperbiker.screen.user

import it.telteto.diablosuperbiker.domain.model.CountryCodeModel
import it.telteto.diablosuperbiker.domain.model.UserProfileModel
import kotlinx.coroutines.flow.update

internal class UserProfileFragmentOnViewCreatedClosure1x3x4(
    private val fragment: UserProfileFragment,
) : (CountryCodeModel) -> Unit {
    override fun invoke(countryCode: CountryCodeModel) {
        with(fragment.viewModel) {
            // The new profile is built before update runs, so a retried update applies the same
            // profile again.
            val newState = getProfileModel().copy(countryCode = countryCode)
            // Selecting a country also resets the search text
            uiState.update {
                it.copy(
                    userProfile = newState,
                    isSaveButtonEnabled = UserProfileModel.isComplete(newState),
                    hasSavingError = false,
                    countrySearchValue = "",
                    filteredCountries = uiState.value.countries,
                )
            }
        }
    }
}
