/*
 * Lays out the language settings as one scrolling column: a caption, a radio group of languages,
 * and an Apply button. It keeps no state of its own. The caller supplies the options and the
 * selected value, and the caller's callbacks handle the taps.
 */
package it.telteto.diablosuperbiker.screen.setting.language

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.view.diabloButtonRedRounded
import it.telteto.diablosuperbiker.compose.view.caption
import it.telteto.diablosuperbiker.compose.view.DiabloRadioGroup
import app.theme.AppTypography

/**
 * The languages are passed as Int values. The fragment matches a selected id against each
 * language's labelRes. With the defaults, the group has no options and the selected value is 0.
 */
@Composable
fun LanguageSettingsScreen(
    languages: List<Int> = emptyList(),
    selected: Int = 0,
    onItemSelected: (id: Int) -> Unit,
    onSaveClicked: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = dimensionResource(R.dimen.material_double))
            .verticalScroll(rememberScrollState())
    ) {
        caption(
            modifier = Modifier.padding(start = dimensionResource(R.dimen.material_single)),
            text = R.string.select_app_language,
            style = AppTypography.buttonBold
        )

        // Selecting an option only reports its id upward. The mark moves only when the caller
        // passes a new selected value on recomposition.
        DiabloRadioGroup(
            optionItems = languages,
            selectedValue = selected,
            onItemSelected = onItemSelected
        )

        Spacer(modifier = Modifier.weight(1f))

        // Apply only calls onSaveClicked, so all saving is done by the caller.
        diabloButtonRedRounded(
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.material_double)),
            text = R.string.apply,
            onClick = { onSaveClicked() }
        )
    }
}
