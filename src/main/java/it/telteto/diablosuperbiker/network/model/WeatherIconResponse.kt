/*
 * Pairs a numeric icon id with a main label string; both are required.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WeatherIconResponse(
    @Json(name = "id")
    val id: Int,

    @Json(name = "main")
    val main: String
)
