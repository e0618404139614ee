/*
 * Filters the country list as the user types in the search sheet. It reads the countries from the
 * view model's LiveData state and writes the query and the result into its uiState flow.
 */
package it.telteto.diablosuperbiker.screen.user

import it.telteto.diablosuperbiker.domain.model.CountryCodeModel
import java.util.Locale
import util.similarity

internal class CountrySearchHandler(private val fragment: UserProfileFragment) :
    (String) -> Unit {
    override fun invoke(p1: String) {
        val model = fragment.viewModel
        val countries = model.uiStateLiveData.value?.countries
        val matches = ArrayList<CountryCodeModel>()
        if (countries != null) {
            for (country in countries) {
                val query = p1.uppercase(Locale.ROOT)
                // similarity score between the upper-cased query and the country
                val score = similarity(query, country.label)
                // A country matches if its similarity score lies between 0.85 and 1.0, or if its
                // label contains the raw query ignoring case. For example, a score of 0.9 matches,
                // while a score of 0.6 matches only through the substring test.
                if ((score >= 0.85f.toDouble() && score <= 1.0) || country.label.contains(p1, true)) {
                    matches.add(country)
                }
            }
        }
        val uiStateFlow = model.uiState
        // An empty query restores the full list instead of the empty match list. If countries is
        // null, the result is an empty list for both empty and non-empty queries.
        uiStateFlow.value = if (p1.isNotEmpty()) {
            uiStateFlow.value.copy(countrySearchValue = p1, filteredCountries = matches)
        } else {
            uiStateFlow.value.copy(countrySearchValue = p1, filteredCountries = countries ?: emptyList())
        }
    }
}
