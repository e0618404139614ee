package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Rappresenta una pagina di sessioni.
 * I campi currentPage/totalPages/totalElements descrivono la paginazione.
 */
@JsonClass(generateAdapter = true)
data class PaginatedSessionResponse(
    @Json(name = "currentPage") val currentPage: Int,       // Indice della pagina corrente
    @Json(name = "currentSize") val currentSize: Int,       // Numero di elementi nella pagina corrente
    @Json(name = "totalElements") val totalElements: Long,  // Totale sessioni su tutte le pagine
    @Json(name = "totalPages") val totalPages: Int,         // Numero totale di pagine disponibili
    @Json(name = "size") val size: Int,                     // Dimensione per pagina
    @Json(name = "results") val results: List<SessionDetailResponse> // Sessioni nella pagina corrente
)
