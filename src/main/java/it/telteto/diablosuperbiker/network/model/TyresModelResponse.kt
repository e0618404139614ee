/*
 * Maps a tyre model entry: brand defaults to null, while frontTyre and rearTyre are nullable but
 * must be passed explicitly.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TyresModelResponse(
    @Json(name = "brand")
    val brand: String? = null,
    @Json(name = "frontTyre")
    val frontTyre: TyreResponse?,
    @Json(name = "rearTyre")
    val rearTyre: TyreResponse?
)
