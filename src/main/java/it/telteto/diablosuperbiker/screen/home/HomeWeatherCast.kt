package it.telteto.diablosuperbiker.screen.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTypography
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.view.ColoredLabel
import it.telteto.diablosuperbiker.compose.view.WeatherIcon
import it.telteto.diablosuperbiker.domain.entity.Weather
import it.telteto.diablosuperbiker.domain.model.TemperatureModel
import kotlin.math.roundToInt
import units.temperatureFormatRes

/**
 * The weather at the rider's position on Home: the city (a tap on it fetches the position again), the weather
 * picture and the two temperatures of the day.
 */
@Composable
fun homeWeatherCast(
    cityName: String?,
    weatherState: Weather,
    temperature: TemperatureModel?,
    secondaryTemperature: TemperatureModel?,
    onGpsLocationClicked: () -> Unit,
) {
    Row(
        modifier = Modifier.clickable { onGpsLocationClicked() },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(painter = painterResource(R.drawable.ic_gps), contentDescription = "HomeGpsLocation", tint = Color.White)
        ColoredLabel(
            modifier = Modifier.padding(start = dimensionResource(R.dimen.material_half)),
            text = cityName.orEmpty(),
            style = AppTypography.labelBold,
            colorRes = R.color.white,
        )
    }
    if (temperature != null && secondaryTemperature != null) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            WeatherIcon(Modifier.size(32.dp), weatherState)
            ColoredLabel(
                modifier = Modifier.padding(start = dimensionResource(R.dimen.material_single)),
                text = stringResource(temperatureFormatRes(temperature), temperature.value.roundToInt()) + " / " +
                    stringResource(temperatureFormatRes(secondaryTemperature), secondaryTemperature.value.roundToInt()),
                style = AppTypography.titleBold,
                colorRes = R.color.white,
            )
        }
    }
}
