/*
 * Renders the unit choice as a radio group over two string resource ids, followed by a disclaimer
 * caption. The selected position is derived from the given measurementSystem, and the group's
 * selection value is passed unchanged to onOptionSelected. The caller then maps that value back to
 * a measurement system.
 */
package it.telteto.diablosuperbiker.screen.setting.measureSettings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.theme.AppTypography
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.view.TextLabel
import it.telteto.diablosuperbiker.compose.view.DiabloRadioGroup
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem.METRIC

@Composable
fun MeasureScreen(
    modifier: Modifier = Modifier,
    measurementSystem: MeasurementSystem?,
    onOptionSelected: (Int) -> Unit
) {
    // The order here must match selectedOptionIndex below: metric is at index 0 and imperial is at
    // index 1.
    val options = listOf(
        R.string.metrics, R.string.imperial
    )
    Column(
        modifier = modifier
            .padding(dimensionResource(id = R.dimen.material_single))
            .fillMaxSize()
    ) {
        // When system is null, the radio group is skipped entirely, but the disclaimer below is
        // still shown.
        measurementSystem?.let { system ->
            val selectedOptionIndex = if (system == METRIC) 0 else 1
            DiabloRadioGroup(
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics {
                        testTag = "MetricSystemRadial"
                    },
                optionItems = options,
                selectedValue = selectedOptionIndex,
                onItemSelected = { onOptionSelected(it) }
            )
        }
        TextLabel(
            modifier = Modifier
                .semantics {
                    testTag = "ImperialSystemRadial"
                },
            text = stringResource(R.string.measurement_dislaimer),
            colorRes = R.color.white_50,
            maxLines = 4,
            style = AppTypography.captionBook,
        )
    }
}
