/*
 * Carries optional name, stoppedAt and notes strings plus a Rating, each defaulting to null and
 * serialized under JSON keys of the same names.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import it.telteto.diablosuperbiker.domain.entity.Rating

@JsonClass(generateAdapter = true)
data class UpdateSessionRequest(
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "stoppedAt")
    val stoppedAt: String? = null,
    @Json(name = "notes")
    val notes: String? = null,
    @Json(name = "rating")
    val rating: Rating? = null
)
