package it.telteto.diablosuperbiker.compose.view

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import it.telteto.diablosuperbiker.domain.viewmodel.PlayViewModel
import java.text.DecimalFormat
import kotlin.math.roundToInt

/** Moves the session playback to the point the user selects on the chart. */
class PlaySessionListener(private val viewModel: PlayViewModel) : OnChartValueSelectedListener {
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        e?.let { viewModel.seekTo(it.x) }
    }

    override fun onNothingSelected() {
    }
}

class TemperatureValueFormatter(
    private val unit: String?,
    chart: LineChart
) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = "${value.roundToInt()} ${unit.orEmpty()}".trim()
}

class SuffixValueFormatter(private val suffix: String) : ValueFormatter() {
    private val format = DecimalFormat("#.#")

    override fun getFormattedValue(value: Float): String = "${format.format(value)} $suffix"
}
