/*
 * Pairs a numeric weather reading with its unit text; both keys are required when reading JSON.
 */
package it.telteto.diablosuperbiker.domain.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WeatherValueModel(
    @Json(name = "value")
    val value: Double,
    @Json(name = "unit")
    val unit: String,
)
