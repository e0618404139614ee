/*
 * A temperature reading as a number plus unit, serialised through TemperatureModelJsonAdapter and
 * nested under SimpleWeatherModel's temperature key.
 */
package it.telteto.diablosuperbiker.domain.model

import it.telteto.diablosuperbiker.domain.entity.TemperatureMeasure

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TemperatureModel(
    @Json(name = "value")
    val value: Double,
    @Json(name = "unit")
    val unit: TemperatureMeasure
)
