package it.telteto.diablosuperbiker.compose.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.domain.entity.Weather
import it.telteto.diablosuperbiker.domain.model.WeatherModel
import kotlin.math.roundToInt
import units.temperatureFormatRes

/** The icon of a weather state; nothing without a state. */
@Composable
fun WeatherIcon(modifier: Modifier = Modifier, weather: Weather?) {
    weather?.let {
        Image(
            painter = painterResource(
                when (it) {
                    Weather.SUN -> R.drawable.ic_weather_sun
                    Weather.CLOUD -> R.drawable.ic_weather_cloud
                    Weather.RAIN -> R.drawable.ic_weather_rain
                }
            ),
            contentDescription = null,
            modifier = modifier
        )
    }
}

/** The weather at a track: its icon and the highest and lowest temperatures, dimmed when offline. */
@Composable
fun TrackControlInfo(weather: WeatherModel, isOnline: Boolean) {
    Row(
        modifier = Modifier.alpha(if (isOnline) 1f else 0.5f),
        verticalAlignment = Alignment.CenterVertically
    ) {
        WeatherIcon(Modifier.size(32.dp), weather.weatherState)
        ColoredLabel(
            modifier = Modifier.padding(start = dimensionResource(R.dimen.material_single)),
            text = stringResource(
                temperatureFormatRes(weather.maxTemperature),
                weather.maxTemperature.value.roundToInt()
            ) + " / " + stringResource(
                temperatureFormatRes(weather.minTemperature),
                weather.minTemperature.value.roundToInt()
            ),
            style = AppTypography.titleBold,
            colorRes = R.color.white
        )
    }
}
