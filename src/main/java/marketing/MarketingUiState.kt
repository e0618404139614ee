package marketing

import it.telteto.diablosuperbiker.domain.model.TncModel

/** The optional (marketing) terms of it.telteto.diablosuperbiker.utils.marketing.MarketingHandler, while they load. */
data class MarketingUiState(
    val tncs: List<TncModel>? = null,
    val isLoading: Boolean = false,
)
