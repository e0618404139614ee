/*
 * Wraps the required, non-null list of integers found under the JSON key distances.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvgDistanceResponse(
    @Json(name = "distances")
    val distances: List<Int>
)
