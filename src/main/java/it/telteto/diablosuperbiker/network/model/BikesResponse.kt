/*
 * Wraps the bike list under the JSON key results, which may be absent or null.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BikesResponse(
    @Json(name = "results") val results: List<BikeResponse>? = null
)
