/*
 * Clears the country search: one state-flow update empties the search text and sets the filtered
 * list back to the full country list read from the current state.
 */
package it.telteto.diablosuperbiker.screen.user

import kotlinx.coroutines.flow.update

internal class UserProfileFragmentOnViewCreatedClosure1x3x10(
    private val fragment: UserProfileFragment,
) : () -> Unit {
    override fun invoke() {
        with(fragment.viewModel) {
            // Clears the search text while keeping the current country list
            uiState.update {
                it.copy(
                    countrySearchValue = "",
                    filteredCountries = uiState.value.countries,
                )
            }
        }
    }
}
