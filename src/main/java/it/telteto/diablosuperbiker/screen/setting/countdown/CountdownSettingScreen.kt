/*
 * Renders the countdown choices as one radio group in a padded, full-width column and passes the
 * clicked option's value back to the caller.
 */
package it.telteto.diablosuperbiker.screen.setting.countdown

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.view.DiabloRadioGroup

@Composable
fun CountdownSettingScreen(modifier: Modifier = Modifier, selected: Int?, onOptionSelected: (optionValue: Int) -> Unit) {
    // List order sets the order of the radio buttons, and these ids are the ones the fragment maps
    // to SessionCountdown values.
    val options = listOf(
        R.string.seconds_0,
        R.string.seconds_5,
        R.string.seconds_10,
        R.string.seconds_20,
        R.string.seconds_30,
        R.string.seconds_60
    )
    Column(
        modifier = modifier
            .padding(dimensionResource(id = R.dimen.material_single))
            .fillMaxWidth()
    ) {
        // Nothing is drawn while the selection is null, for example before the first UI state
        // arrives.
        if (selected != null)
            DiabloRadioGroup(optionItems = options, selectedValue = selected, onItemSelected = onOptionSelected)
    }
}
