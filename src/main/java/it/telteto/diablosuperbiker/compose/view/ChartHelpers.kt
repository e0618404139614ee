package it.telteto.diablosuperbiker.compose.view

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import it.telteto.diablosuperbiker.domain.viewmodel.PlayViewModel
import java.text.DecimalFormat
import kotlin.math.roundToInt

// Listener and axis labels of the session charts (DiabloChart).

/** Moves the session playback to the point the user selects on the chart. */
class PlaySessionListener(private val viewModel: PlayViewModel) : OnChartValueSelectedListener {
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        e?.let { viewModel.seekTo(it.x) }
    }

    override fun onNothingSelected() {
    }
}

/** Side axis labels of [chart]: the whole value followed by its [unit] ("35 °", "120 km/h"). */
class TemperatureValueFormatter(
    private val unit: String?,
    chart: LineChart
) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String = "${value.roundToInt()} ${unit.orEmpty()}".trim()
}

/** Bottom axis labels: the value with at most one decimal followed by [suffix] ("1.5 km"). */
class SuffixValueFormatter(private val suffix: String) : ValueFormatter() {
    private val format = DecimalFormat("#.#")

    override fun getFormattedValue(value: Float): String = "${format.format(value)} $suffix"
}
