/*
 * Describes one weather reading: a timestamp string, a temperature object and a list of icon
 * entries, all required and non-null.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WeatherCurrentResponse(
    @Json(name = "timestamp")
    val timestamp: String,

    @Json(name = "temperature")
    val temperature: TemperatureValueResponse,

    @Json(name = "weather")
    val weather: List<WeatherIconResponse>
)
