/*
 * Holds one numeric weather reading with its unit; both JSON keys are required.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WeatherValueResponse(
    @Json(name = "value")
    val value: Double,
    @Json(name = "unit")
    val unit: String
)
