package it.telteto.diablosuperbiker.screen.setting.appinfo

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.theme.AppTypography
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.screen.setting.SettingMenuItem

/**
 * App info: the version, the social and help links and the legal documents ([onItemClick] gets the label of the item
 * tapped), and the weather data credit ([openWeatherClick]).
 */
@Composable
fun AppInfoScreen(
    versionName: String,
    onItemClick: (Int) -> Unit,
    openWeatherClick: () -> Unit,
) {
    val items = listOf(
        R.string.instagram,
        R.string.facebook,
        R.string.twitter,
        R.string.contact_us,
        R.string.share_with_friends,
        R.string.give_feedback,
        R.string.app_info_legal_tos,
        R.string.privacy_policy,
    )
    LazyColumn(modifier = Modifier.fillMaxSize().padding(dimensionResource(R.dimen.material_single))) {
        item {
            Text(
                text = versionName,
                modifier = Modifier.padding(dimensionResource(R.dimen.material_double)),
                color = colorResource(R.color.white_50),
                style = AppTypography.captionBook,
            )
        }
        items(items) { item -> SettingMenuItem(item, onItemClick) }
        item {
            Text(
                text = stringResource(R.string.open_weather_credit),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { openWeatherClick() }
                    .padding(dimensionResource(R.dimen.material_double)),
                color = colorResource(R.color.white_50),
                style = AppTypography.captionBook,
            )
        }
    }
}
