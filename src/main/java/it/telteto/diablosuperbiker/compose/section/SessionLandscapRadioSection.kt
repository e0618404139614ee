package it.telteto.diablosuperbiker.compose.section

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.view.DiabloSessionRadioGroup
import it.telteto.diablosuperbiker.domain.entity.ChartType
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.domain.model.ChartRadioGroupItem
import units.altitudeUnit
import units.speedUnit

/** One chart of a session at a time: lean angle, speed or altitude. */
@Composable
fun sessionRadioGroup(
    measurementSystem: MeasurementSystem,
    usageType: UsageType,
    onSelected: (ChartType) -> Unit = SessionLandscapRadioSectionSessionRadioGroupClosure
) {
    DiabloSessionRadioGroup(
        optionItems = listOf(
            ChartRadioGroupItem(stringResource(R.string.lean_angle), "°", null, ChartType.LEAN),
            ChartRadioGroupItem(stringResource(R.string.speed), stringResource(speedUnit(measurementSystem)), null, ChartType.SPEED),
            ChartRadioGroupItem(stringResource(R.string.altitude), stringResource(altitudeUnit(measurementSystem)), null, ChartType.ALTITUDE)
        ),
        initialSelectedItems = listOf(ChartType.LEAN),
        colorList = listOf(R.color.red_telteto, R.color.yellow_telteto, R.color.blue),
        onSelected = onSelected
    )
}

@Composable
fun axisRadioGroup(
    usageType: UsageType,
    onSelected: (List<ChartType>) -> Unit = SessionLandscapRadioSectionAxisRadioGroupClosure
) {
    val g = stringResource(R.string.g)
    DiabloSessionRadioGroup(
        optionItems = listOf(
            ChartRadioGroupItem(stringResource(R.string.x_max_acc), g, null, ChartType.X_MAX_ACC),
            ChartRadioGroupItem(stringResource(R.string.y_max_acc), g, null, ChartType.Y_MAX_ACC),
            ChartRadioGroupItem(stringResource(R.string.z_max_acc), g, null, ChartType.Z_MAX_ACC)
        ),
        initialSelectedItems = listOf(ChartType.X_MAX_ACC),
        colorList = listOf(R.color.green, R.color.yellow_telteto, R.color.purple),
        isMultiselect = true,
        onSelectedMulti = onSelected
    )
}

@Composable
fun comparisonSpeedRadioGroup(
    measurementSystem: MeasurementSystem,
    usageType: UsageType,
    onSelected: (List<ChartType>) -> Unit = SessionLandscapRadioSectionComparisonSpeedRadioGroupClosure
) {
    val unit = stringResource(speedUnit(measurementSystem))
    DiabloSessionRadioGroup(
        optionItems = listOf(
            ChartRadioGroupItem(stringResource(R.string.best), unit, null, ChartType.BEST_SPEED),
            ChartRadioGroupItem(stringResource(R.string.speed), unit, null, ChartType.SPEED)
        ),
        initialSelectedItems = listOf(ChartType.BEST_SPEED, ChartType.SPEED),
        colorList = listOf(R.color.red_telteto, R.color.yellow_telteto),
        isMultiselect = true,
        onSelectedMulti = onSelected
    )
}

@Composable
fun comparisonLeanRadioGroup(
    usageType: UsageType,
    onSelected: (List<ChartType>) -> Unit = SessionLandscapRadioSectionComparisonLeanRadioGroupClosure
) {
    DiabloSessionRadioGroup(
        optionItems = listOf(
            ChartRadioGroupItem(stringResource(R.string.best), "°", null, ChartType.BEST_LEAN),
            ChartRadioGroupItem(stringResource(R.string.lean_angle), "°", null, ChartType.LEAN)
        ),
        initialSelectedItems = listOf(ChartType.BEST_LEAN, ChartType.LEAN),
        colorList = listOf(R.color.red_telteto, R.color.yellow_telteto),
        isMultiselect = true,
        onSelectedMulti = onSelected
    )
}
