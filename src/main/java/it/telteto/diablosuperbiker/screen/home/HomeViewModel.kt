/*
 * Drives the home screen by exposing user, bikes, selected session and a HomePageUiState as
 * LiveData backed by flows, plus one-shot effects through eventLiveData. init starts two
 * independent coroutines, each running a closure that receives this view model.
 * fetchCurrentLocation first restores the last city and weather from shared preferences so the
 * screen has values at once. It then requests coordinates, resolves a city through the Geocoder
 * and fetches fresh weather, which fetchWeather writes back under the same preference keys. Every
 * UI state change goes through homeStateFlow.update, so concurrent coroutines each copy the latest
 * state.
 */
package it.telteto.diablosuperbiker.screen.home

import android.location.Address
import android.location.Geocoder
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.imagepicker.Event
import app.imagepicker.Result2
import app.navigation.CityGeocodeListener
import app.navigation.HomeEffect
import app.navigation.HomePageUiState
import app.navigation.LocationPermissionGrantedError
import app.network.service.MotorbikeRepository
import app.network.service.ProfileDataSource
import app.network.service.SessionRepository
import app.network.service.WeatherSource
import errors.RecordingError
import it.telteto.diablosuperbiker.domain.entity.TemperatureMeasure
import it.telteto.diablosuperbiker.domain.entity.Weather
import it.telteto.diablosuperbiker.domain.model.BikeModel
import it.telteto.diablosuperbiker.domain.model.SessionDetailModel
import it.telteto.diablosuperbiker.domain.model.TemperatureModel
import it.telteto.diablosuperbiker.domain.model.WeatherModel
import it.telteto.diablosuperbiker.domain.usecase.LocationPermissionUseCase
import it.telteto.diablosuperbiker.utils.marketing.MarketingHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import preferences.UserSharedPreferences

/**
 * Dependencies are internal because the closure classes in this package read them, for example the
 * marketing closure reads preferences, marketingHandler and userRepository.
 */
internal class HomeViewModel(
    internal val userRepository: ProfileDataSource,
    internal val bikeRepository: MotorbikeRepository,
    internal val locationRepository: SessionRepository,
    private val weatherRepository: WeatherSource,
    internal val locationPermissionUseCase: LocationPermissionUseCase,
    internal val geocoder: Geocoder,
    internal val preferences: UserSharedPreferences,
    internal val marketingHandler: MarketingHandler,
) : ViewModel() {

    val userLiveData = userRepository.userFlow.asLiveData()
    /**
     * Each mutable flow is internal so only this module writes it, while the paired LiveData is
     * the read-only view for the screen.
     */
    internal val bikesFlow = MutableStateFlow<List<BikeModel>>(emptyList())
    val bikesLiveData = bikesFlow.asLiveData()
    internal val selectedSessionFlow = MutableStateFlow<SessionDetailModel?>(null)
    val selectedSessionLiveData = selectedSessionFlow.asLiveData()
    internal val homeStateFlow = MutableStateFlow(HomePageUiState())
    val homeStateLiveData = homeStateFlow.asLiveData()

    /**
     * Wrapped in Event for one-shot effects, and set with postValue from coroutines.
     */
    internal val eventLiveData = MutableLiveData<Event<HomeEffect>>()
    val events = eventLiveData

    fun init() {
        // Both launches run concurrently in viewModelScope with no ordering between them, and both
        // are cancelled when the view model is cleared.
        viewModelScope.launch(block = HomeViewModelInitClosure(this))
        viewModelScope.launch(block = HomeViewModelHandleMarketingDialogClosure(this))
    }

    /**
     * Only the first address is used, so an empty list gives a null city, which clears currentCity
     * and passes null to putString under "lastWeatherCity".
     */
    internal fun updateCity(cities: List<Address>) {
        val city = cities.firstOrNull()
        homeStateFlow.update { state ->
            state.copy(
                currentCity = city?.locality,
            )
        }
        preferences.sharedPreferences.edit().putString("lastWeatherCity", city?.locality).apply()
    }

    fun  fetchCurrentLocation(applySilently: Boolean) {
        // Cached values are applied synchronously before the location coroutine starts, so the UI
        // shows them while the lookup runs.
        preferences.sharedPreferences.getString("lastWeatherCity", null)
            ?.let { city ->
                homeStateFlow.update { state -> state.copy(currentCity = city) }
            }

        // Cached weather is rebuilt only when both the unit and the state strings exist; missing
        // min or max values default to 0.
        preferences.sharedPreferences.getString("lastWeatherUnit", null)
            ?.let { tempUnit ->
                preferences.sharedPreferences.getString("lastWeatherState", null)
                    ?.let { weather ->
                        val unit = TemperatureMeasure.valueOf(tempUnit)
                        val state = Weather.valueOf(weather)
                        // Both temperatures share one unit, because fetchWeather stores only the
                        // minimum temperature's unit.
                        WeatherModel(
                            minTemperature = TemperatureModel(
                                value = preferences.sharedPreferences.getInt("lastWeatherMin", 0).toDouble(),
                                unit = unit
                            ),
                            maxTemperature = TemperatureModel(
                                value = preferences.sharedPreferences.getInt("lastWeatherMax", 0).toDouble(),
                                unit = unit
                            ),
                            weatherState = state
                        )
                    }
            }
            ?.let { weather ->
                updateWeather(weather)
            }
        viewModelScope.launch {
            val coordinates = locationPermissionUseCase()
            when (coordinates) {
                is Result2.Success -> {
                    val latitude = coordinates.value.latitude
                    val longitude = coordinates.value.longitude
                    // On API 33 and above the asynchronous listener variant is used and the result
                    // goes to CityGeocodeListener; older versions run the blocking call on the IO
                    // dispatcher.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        geocoder.getFromLocation(
                            latitude,
                            longitude,
                            1,
                            CityGeocodeListener(context = this@HomeViewModel)
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        val cities: List<Address> = withContext(Dispatchers.IO) {
                            // Any exception from the geocoder becomes an empty list, so updateCity
                            // then sets a null city.
                            try {
                                geocoder.getFromLocation(latitude, longitude, 1)?.toList() ?: emptyList()
                            } catch (exception: Exception) {
                                emptyList()
                            }
                        }
                        updateCity(cities)
                    }

                    // On API 33 and above this runs without waiting for the geocoder listener, so
                    // weather and city can arrive in either order.
                    fetchWeather(
                        latitude = latitude,
                        longitude = longitude,
                    )
                }

                is Result2.Failure -> {
                    // When applySilently is true, a location failure leaves the state unchanged
                    // and emits no event.
                    if (!applySilently) {
                        eventLiveData.postValue(
                            Event(
                                LocationPermissionGrantedError(
                                    errorType = coordinates.error as? RecordingError,
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Each call launches its own coroutine, and a failure leaves both the current state and the
     * cache untouched.
     */
    internal fun fetchWeather(latitude: Double, longitude: Double) {
        viewModelScope.launch {
            val weather = weatherRepository.getWeather(latitude, longitude)
            when (weather) {
                is Result2.Success -> {
                    updateWeather(weather.value)
                    // Temperatures are stored as Int, so decimals are truncated toward zero: 18.9
                    // is cached as 18 and later restored as 18.0.
                    preferences.sharedPreferences.edit().putInt(
                        "lastWeatherMin",
                        weather.value.minTemperature.value.toInt()
                    ).apply()
                    preferences.sharedPreferences.edit().putInt(
                        "lastWeatherMax",
                        weather.value.maxTemperature.value.toInt()
                    ).apply()
                    preferences.sharedPreferences.edit().putString(
                        "lastWeatherState",
                        weather.value.weatherState.toString()
                    ).apply()
                    preferences.sharedPreferences.edit().putString(
                        "lastWeatherUnit",
                        weather.value.minTemperature.unit.toString()
                    ).apply()
                }

                is Result2.Failure -> {
                }
            }
        }
    }

    /**
     * Only the min, max and weatherState fields change, and the other HomePageUiState fields keep
     * their values.
     */
    fun updateWeather(weather: WeatherModel) {
        homeStateFlow.update { state ->
            state.copy(
                minTemp = weather.minTemperature,
                maxTemp = weather.maxTemperature,
                weatherState = weather.weatherState
            )
        }
    }
}
