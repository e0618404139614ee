package it.telteto.diablosuperbiker.network.repository

import app.network.service.WeatherApi
import app.network.service.WeatherSource
import it.telteto.diablosuperbiker.domain.model.TemperatureModel
import it.telteto.diablosuperbiker.domain.model.WeatherModel
import conversion.toEntityType
import result.Result

class WeatherNetworkRepositoryImpl(
    private val client: WeatherApi
): WeatherSource {

    override suspend fun fetchWeather(
        lat: Double,
        lon: Double
    ): Result<WeatherModel> = client.getCurrentWeather(lat, lon).map { response ->
        WeatherModel(
            temperatureFeelsLike = TemperatureModel(
                value = response.hourly.maxOf { t -> t.temperature.temperatureValue },
                temperatureUnit = response.current.temperature.measure
            ),
            temperature = TemperatureModel(
                value = response.hourly.minOf { t -> t.temperature.temperatureValue },
                temperatureUnit = response.current.temperature.measure
            ),
            weatherType = (response.current.weatherCode.firstOrNull()?.id).toEntityType()
        )
    }

}
