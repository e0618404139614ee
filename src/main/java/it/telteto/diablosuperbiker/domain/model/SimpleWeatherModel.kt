/*
 * Weather summary of a temperature and a weather state, read and written as JSON.
 */
package it.telteto.diablosuperbiker.domain.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import it.telteto.diablosuperbiker.domain.entity.Weather

@JsonClass(generateAdapter = true)
data class SimpleWeatherModel(
    @Json(name = "temperature") val temperature: TemperatureModel,
    @Json(name = "weatherState") val weatherState: Weather
)
