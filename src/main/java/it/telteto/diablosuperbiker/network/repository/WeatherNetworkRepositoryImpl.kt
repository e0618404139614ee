/*
 * Fetches weather for a coordinate and reduces the API response to one maximum and one minimum
 * temperature and a weather state.
 */
package it.telteto.diablosuperbiker.network.repository

import app.network.service.WeatherApi
import app.network.service.WeatherSource
import it.telteto.diablosuperbiker.domain.model.TemperatureModel
import it.telteto.diablosuperbiker.domain.model.WeatherModel
import app.imagepicker.Result2
import app.imagepicker.map

internal class WeatherNetworkRepositoryImpl(
    private val client: WeatherApi
): WeatherSource {

    /**
     * The extremes come from the hourly values, for example 12.0, 18.5 and 15.0 give a max of 18.5
     * and a min of 12.0. Both take the current reading's unit. An empty hourly list makes maxOf
     * throw NoSuchElementException. An empty current weather list passes a null id to
     * toEntityType.
     */
    override suspend fun getWeather(
        lat: Double,
        lon: Double
    ): Result2<WeatherModel> = client.getCurrentWeather(lat, lon).map { response ->
        WeatherModel(
            maxTemperature = TemperatureModel(
                value = response.hourly.maxOf { t -> t.temperature.value },
                unit = response.current.temperature.unit
            ),
            minTemperature = TemperatureModel(
                value = response.hourly.minOf { t -> t.temperature.value },
                unit = response.current.temperature.unit
            ),
            weatherState = (response.current.weather.firstOrNull()?.id).toEntityType()
        )
    }

}
