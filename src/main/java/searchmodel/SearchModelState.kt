package searchmodel

import it.telteto.diablosuperbiker.domain.model.ModelModel

/** State of the bike model search step: all models of the brand and those matching [searchText]. */
data class SearchModelState(
    val searchText: String = "",
    val brandName: String? = null,
    val models: List<ModelModel> = emptyList(),
    val filteredModels: List<ModelModel> = emptyList()
)
