/*
 * Maps a JSON object with an optional "results" list and an optional integer "size", both
 * defaulting to null.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TyreModelsResponse(
    @Json(name = "results")
    val results: List<TyresModelResponse>? = null,
    @Json(name = "size")
    val size: Int? = null
)
