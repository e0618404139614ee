/*
 * Carries one weather entry. description, icon, id and main must be present and non-null, while
 * humidity, pressure and temperature may be absent or null, each as a WeatherValueResponse.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SimpleWeatherResponse(
    @Json(name = "description") val description: String,
    @Json(name = "humidity") val humidity: WeatherValueResponse?,
    @Json(name = "icon") val icon: String,
    @Json(name = "id") val id: Int,
    @Json(name = "main") val main: String,
    @Json(name = "pressure") val pressure: WeatherValueResponse?,
    @Json(name = "temperature") val temperature: WeatherValueResponse?,
)
