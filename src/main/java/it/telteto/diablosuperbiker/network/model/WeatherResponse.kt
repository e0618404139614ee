/*
 * Combines the current reading with an hourly list of readings of the same shape; both fields are
 * non-null.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WeatherResponse(
    @Json(name = "current")
    val current: WeatherCurrentResponse,

    @Json(name = "hourly")
    val hourly: List<WeatherCurrentResponse>
)
