/*
 * Brand search screen state whose defaults are empty lists, empty filter text, not loading and no
 * user.
 */
package app.ui.tyresearch

import it.telteto.diablosuperbiker.domain.model.UserModel

data class SearchTyreBrandUiState(
    val brands: List<String> = emptyList(),
    val filteredBrands: List<String> = emptyList(),
    val isLoading: Boolean = false,
    val filterValue: String = "",
    val user: UserModel? = null
)
