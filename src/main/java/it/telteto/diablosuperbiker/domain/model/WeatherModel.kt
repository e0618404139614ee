/*
 * Carries maximum and minimum temperatures and a weather state. All three are required when read
 * through its JSON adapter.
 */
package it.telteto.diablosuperbiker.domain.model

import it.telteto.diablosuperbiker.domain.entity.Weather
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WeatherModel(
    val maxTemperature: TemperatureModel,
    val minTemperature: TemperatureModel,
    val weatherState: Weather,
)
