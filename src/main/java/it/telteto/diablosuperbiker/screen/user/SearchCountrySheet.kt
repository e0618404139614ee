package it.telteto.diablosuperbiker.screen.user

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import app.theme.AppTypography
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.view.DiabloDividerFullWidth
import it.telteto.diablosuperbiker.domain.model.CountryCodeModel

/**
 * The country picker of the profile form, over the whole screen: a search field ([searchCountryValue]) and the
 * countries matching it; a tap picks the country and closes the sheet.
 */
@Composable
fun SearchCountrySheet(
    countries: List<CountryCodeModel>?,
    searchCountryValue: String,
    onCountryChanged: (CountryCodeModel) -> Unit,
    onSearchCountryValueChanged: (String) -> Unit,
    onClose: () -> Unit,
    isCountryConfirmed: Boolean,
) {
    Column(modifier = Modifier.fillMaxSize().background(colorResource(R.color.background))) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextField(
                value = searchCountryValue,
                onValueChange = onSearchCountryValueChanged,
                modifier = Modifier
                    .weight(1f)
                    .padding(dimensionResource(R.dimen.material_single))
                    .semantics { testTag = "CPSearchCountryInputField" },
                placeholder = { Text(stringResource(R.string.where_do_u_live)) },
                singleLine = true,
                colors = TextFieldDefaults.textFieldColors(textColor = Color.White),
            )
            IconButton(onClick = onClose) {
                Icon(painter = painterResource(R.drawable.ic_close), contentDescription = null, tint = Color.White)
            }
        }
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            items(countries.orEmpty()) { country ->
                Text(
                    text = country.label,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            onCountryChanged(country)
                            onClose()
                        }
                        .padding(dimensionResource(R.dimen.material_double)),
                    color = colorResource(R.color.white),
                    style = AppTypography.bodyBook,
                )
                DiabloDividerFullWidth()
            }
        }
    }
}
