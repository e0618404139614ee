/*
 * Immutable brand search snapshot: full and filtered brand lists, query text, optional user;
 * defaults are empty.
 */
package brandsearch

import it.telteto.diablosuperbiker.domain.model.BrandModel
import it.telteto.diablosuperbiker.domain.model.UserModel

data class SearchBrandUiState(
    val brands: List<BrandModel> = listOf(),
    val filteredBrands: List<BrandModel> = listOf(),
    val brandSearchValue: String = "",
    val user: UserModel? = null
)
