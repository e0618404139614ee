/*
 * Returns the current weather for a latitude and longitude as a domain WeatherModel.
 */
package app.network.service

import app.imagepicker.Result2
import it.telteto.diablosuperbiker.domain.model.WeatherModel

interface WeatherSource {
    suspend fun getWeather(
        lat: Double,
        lon: Double,
    ): Result2<WeatherModel>
}
