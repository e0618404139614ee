package it.telteto.diablosuperbiker.compose.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.theme.AppTypography
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem

/** Picks one of [values] (the average yearly distance). */
@Composable
fun AvgSlider(
    values: List<Int>,
    defaultValue: Int,
    measurementSystem: MeasurementSystem?,
    onValueChange: (String) -> Unit,
    onCheckClick: () -> Unit,
) {
    var index by remember(values, defaultValue) {
        mutableStateOf(values.indexOf(defaultValue).coerceAtLeast(0).toFloat())
    }
    val unit = stringResource(if (measurementSystem == MeasurementSystem.IMPERIAL) R.string.mi else R.string.km)
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = "${values.getOrNull(index.toInt()) ?: defaultValue} $unit",
            color = colorResource(R.color.white),
            style = AppTypography.titleBold,
        )
        Slider(
            value = index,
            onValueChange = {
                index = it
                values.getOrNull(it.toInt())?.let { value -> onValueChange(value.toString()) }
            },
            valueRange = 0f..(values.size - 1).coerceAtLeast(0).toFloat(),
            steps = (values.size - 2).coerceAtLeast(0),
            onValueChangeFinished = onCheckClick,
            colors = SliderDefaults.colors(
                thumbColor = colorResource(R.color.red_telteto),
                activeTrackColor = colorResource(R.color.red_telteto),
            ),
        )
    }
}
