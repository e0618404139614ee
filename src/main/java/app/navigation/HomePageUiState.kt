/*
 * Holds the home screen's display state as one immutable value; the defaults describe a screen
 * that is not loading, in HomeState.NO_BIKE and Weather.SUN, with no city, temperatures,
 * measurement system or user set.
 */
package app.navigation

import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.entity.Weather
import it.telteto.diablosuperbiker.domain.model.TemperatureModel
import it.telteto.diablosuperbiker.domain.model.UserModel
import it.telteto.diablosuperbiker.screen.home.HomeState

data class HomePageUiState(
    val homeState: HomeState = HomeState.NO_BIKE,
    val currentCity: String? = null,
    val minTemp: TemperatureModel? = null,
    val maxTemp: TemperatureModel? = null,
    val weatherState: Weather = Weather.SUN,
    val measurementSystem: MeasurementSystem? = null,
    val isLoading: Boolean = false,
    val sectionsIsLoading: Boolean = false,
    val user: UserModel? = null,
)
