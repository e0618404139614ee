package it.telteto.diablosuperbiker.screen.setting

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
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.theme.AppTypography
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.view.DiabloDividerFullWidth

/** The settings menu: the preferences, then the useful links; [onClickItem] gets the label of the item tapped. */
@Composable
fun SettingMenuScreen(onClickItem: (Int) -> Unit) {
    val preferenceItems = listOf(R.string.countdown, R.string.measure_unit, R.string.language, R.string.account)
    val usefulLinkItems = listOf(R.string.dealer, R.string.catalog, R.string.faq, R.string.app_info)
    LazyColumn(modifier = Modifier.fillMaxSize().padding(dimensionResource(R.dimen.material_single))) {
        item(content = preferenceItemLambda)
        items(preferenceItems) { item -> SettingMenuItem(item, onClickItem) }
        item(content = usefulLinksItemLambda)
        items(usefulLinkItems) { item -> SettingMenuItem(item, onClickItem) }
    }
}

/** A row of the settings menus, labelled [textRes]. */
@Composable
fun SettingMenuItem(textRes: Int, onClickItem: (Int) -> Unit) {
    val label = stringResource(textRes)
    Text(
        text = label,
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClickItem(textRes) }
            .padding(dimensionResource(R.dimen.material_double))
            .semantics { contentDescription = label },
        color = colorResource(R.color.white),
        style = AppTypography.bodyBook,
    )
    DiabloDividerFullWidth()
}
