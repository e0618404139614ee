package searchmodel

import it.telteto.diablosuperbiker.domain.model.TyresModel
import it.telteto.diablosuperbiker.domain.model.UserModel

/** State of the tyre model search step: the tyre pairs of the brand that fit the bike, and the bike's current tyres. */
data class SearchModelUiState(
    val loading: Boolean = false,
    val searchText: String = "",
    val frontTyreIpcode: String? = null,
    val rearTyreIpcode: String? = null,
    val frontTyreSize: String? = null,
    val tyres: List<TyresModel> = emptyList(),
    val models: List<TyresModel> = emptyList(),
    val user: UserModel? = null
)
