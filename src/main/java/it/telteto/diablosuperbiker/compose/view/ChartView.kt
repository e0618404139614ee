/*
 * Draws ride data as MPAndroidChart line charts inside Compose. ChartItem keeps the chosen chart
 * types in remembered state and passes its content slot a callback that replaces them. It then
 * shows LandscapeChart, or ChartPreview when running in inspection mode. LandscapeChart and
 * SpeedAndLeanChart turn DistanceLocationDetailModel lists into LineDataSets and hand them to
 * DiabloChart. DiabloChart builds the LineChart once in an AndroidView factory, then on every
 * recomposition highlights the travelled distance read from PlayViewModel state, so callers wrap
 * it in key() to get a new chart when the data changes.
 */
package it.telteto.diablosuperbiker.compose.view

import android.view.MotionEvent
import android.widget.LinearLayout.LayoutParams
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import dataset.toLineDataEntry
import dataset.toSpeedLineDataEntry
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.domain.entity.ChartType
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.model.DistanceLocationDetailModel
import it.telteto.diablosuperbiker.domain.model.LocationDetailModel
import it.telteto.diablosuperbiker.domain.viewmodel.PlayViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.random.Random
import units.altitudeUnit
import units.distanceUnit
import units.speedUnit
import utils.convertToG

@Composable
fun ChartItem(
  modifier: Modifier = Modifier,
  locations: List<DistanceLocationDetailModel>,
  secondLocations: List<DistanceLocationDetailModel>? = null,
  measurementSystem: MeasurementSystem?,
  chartTypes: List<ChartType> = listOf(ChartType.LEAN),
  content: @Composable (onTypeSelectionChange: (List<ChartType>) -> Unit) -> Unit
) {
  // remember has no key, so only the first chartTypes value seeds the selection; later changes to
  // the parameter are ignored and only the content callback can change it.
  var chartTypeSelection by remember { mutableStateOf(chartTypes) }
  Column(
    modifier = modifier
      .padding(start = dimensionResource(id = R.dimen.material_seven))
  ) {
    // In inspection mode the preview is shown with Int.MAX_VALUE as its height; DiabloChart
    // multiplies it by density, and Float.toInt saturates, so the result stays Int.MAX_VALUE.
    if (LocalInspectionMode.current) {
      ChartPreview(
        modifier = Modifier
          .fillMaxWidth()
          .fillMaxHeight(0.7F),
        width = Int.MAX_VALUE
      )
    } else {
      LandscapeChart(
        modifier = Modifier
          .padding(
            top = dimensionResource(id = R.dimen.material_sixth),
            end = dimensionResource(id = R.dimen.material_double)
          )
          .fillMaxWidth()
          .fillMaxHeight(0.7F),
        locations = locations,
        secondLocations = secondLocations,
        system = measurementSystem,
        chartTypes = chartTypeSelection
      )
    }
    Box(
      modifier = Modifier.fillMaxHeight(1F),
      contentAlignment = Alignment.CenterStart,
      content = {
        content {
          // Assigning the state recomposes LandscapeChart with the new types, which rebuilds its
          // data sets and, through key(), the chart.
          chartTypeSelection = it
        }
      }
    )

  }
}

@Preview
@Composable
fun ChartPreview(modifier: Modifier = Modifier, width: Int = 120) {
  // Builds 66 points (0..65 inclusive) whose progressiveKm equals the index and whose timestamps
  // are one second apart.
  val locations = mutableListOf<DistanceLocationDetailModel>()
  for (i in 0..65L) {
    // getOrElse gives the listed lean values to the first nine points and 0 to every later one.
    val lean = listOf(7, 20, 6, 3, 10, 10, 10, 10, 10)
    val locationModel = LocationDetailModel(
      1L,
      43.99248,
      11.36718,
      0.0,
      lean.getOrElse(i.toInt()) { 0 },
      0F,
      0F,
      0F,
      SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
        .format(
          Date(1659019956652 + (i * 1000))
        ),
      Random.nextDouble(),
      0.0,
      null,
      null
    )
    locations.add(element = DistanceLocationDetailModel(progressiveKm = i, location = locationModel))
  }
  SpeedAndLeanChart(
    modifier = modifier,
    locations = locations,
    system = MeasurementSystem.METRIC,
    height = width
  )
}

@Composable
fun DiabloChart(
  vararg dataSets: LineDataSet,
  distanceLabel: String,
  title: String? = null,
  height: Int = 120,
  unitOffset: Int? = null,
  viewModel: PlayViewModel = hiltViewModel(),
  scaleEnabled: Boolean = false
) {
  // The value is null until the LiveData emits, and the update block then highlights x = 0F.
  val chartStyle = viewModel.stateLive.observeAsState().value
  AndroidView(
    factory = { context ->
      val scale = context.resources.displayMetrics.density
      LineChart(context).apply {
        // Value labels are switched off on every data set, so only the lines are drawn.
        val lineDataSets = dataSets.toList()
        val lineData = LineData(lineDataSets)
        for (dataSet in lineDataSets) {
          dataSet.setDrawValues(false)
        }
        // Selecting a point is reported to the same view model whose state drives the highlight in
        // update.
        setOnChartValueSelectedListener(PlaySessionListener(viewModel = viewModel))
        data = lineData
        // height is in dp and is scaled to pixels, for example 120 at density 2.75 gives 330 px.
        // MATCH_PARENT (-1) must bypass the scaling or it would become a wrong negative size.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, if (height == LayoutParams.MATCH_PARENT) LayoutParams.MATCH_PARENT else (height * scale).toInt())
        legend.isEnabled = false
        description = null
        // unitOffset is used as a colour int; when it is absent the left axis shows no labels and
        // no formatter is installed.
        axisLeft.setDrawLabels(unitOffset != null)
        unitOffset?.let {
          // With several series a single series colour would be misleading, so the labels fall
          // back to white.
          if (dataSets.size > 1) {
            axisLeft.textColor = context.getColor(R.color.white)
          } else {
            axisLeft.textColor = it
          }
          axisLeft.labelCount = 3
          axisLeft.valueFormatter = TemperatureValueFormatter(
            unit = title,
            chart = this
          )
        }
        axisLeft.setDrawGridLines(false)
        axisRight.setDrawLabels(false)
        axisRight.setDrawGridLines(false)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textColor = context.getColor(R.color.white)
        xAxis.setDrawAxisLine(false)
        xAxis.labelCount = when {
          (dataSets.size) > 25 -> 25
          (dataSets.size) < 2 -> 2
          else -> (dataSets.size)
        }
        xAxis.labelCount = 5
        // Each x label gets the distance unit string passed in as distanceLabel.
        xAxis.valueFormatter = SuffixValueFormatter(distanceLabel)
        setMinOffset(0F)
        setExtraBottomOffset(6F)
        setExtraLeftOffset(4F)
        setExtraRightOffset(4F)
        isScaleYEnabled = scaleEnabled
        // The last down position is captured by the listener closure, so each chart instance
        // tracks its own gesture.
        var mLastX = 0f
        var mLastY = 0f
        // Keeps horizontal drags on the chart and lets the parent take vertical ones
        this.setOnTouchListener { _, event ->
          when (event.action) {
            MotionEvent.ACTION_DOWN -> {
              mLastX = event.x
              mLastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
              // For example, dx = 30 and dy = 10 gives true, so the parent may not intercept and
              // the chart pans; dx = 5 and dy = 40 gives false, so a scrolling parent can take the
              // gesture.
              parent.requestDisallowInterceptTouchEvent(
                abs(event.x - mLastX) > abs(event.y - mLastY)
              )
            }
          }
          // Returning false lets the LineChart's own touch handling still receive every event.
          false
        }
      }
    },
    update = {
      it.highlightValue(Highlight(chartStyle?.location?.travelledDistance?.toFloat() ?: 0F), false)
    }
  )
}

@Composable
fun LandscapeChart(
  modifier: Modifier = Modifier,
  locations: List<DistanceLocationDetailModel>? = null,
  secondLocations: List<DistanceLocationDetailModel>? = null,
  system: MeasurementSystem?,
  chartTypes: List<ChartType> = listOf(ChartType.LEAN)
) {
  // A null or empty list renders nothing at all, not even the Box.
  locations?.takeIf { it.isNotEmpty() }?.run {
    // Without a measurement system the unit label falls back to kilometres.
    val km = stringResource(id = system?.run { distanceUnit(system) } ?: R.string.km)
    val dataSets = arrayListOf<LineDataSet>()
    // Lean is drawn yellow when a second list is given, so that it stays distinct from BEST_LEAN
    // and BEST_SPEED, which are drawn red.
    val leanColor =
      if (secondLocations != null) R.color.yellow_telteto else R.color.red_telteto
    // Data sets are added in the order of chartTypes. The first one decides the axis title and
    // label colour used below.
    chartTypes.forEach {
      when (it) {
        ChartType.LEAN -> {
          dataSets.add(
            element = toLineDataEntry(
              LocalContext.current,
              leanColor,
              "°"
            )
          )
        }
        ChartType.SPEED -> {
          dataSets.add(
            element = toSpeedLineDataEntry(
              LocalContext.current,
              R.color.yellow_telteto,
              stringResource(id = system?.run { speedUnit(system) } ?: R.string.kmh)
            )
          )
        }
        // Altitude is truncated to a whole number with toInt before plotting, against travelled
        // distance on x.
        ChartType.ALTITUDE -> {
          val context = LocalContext.current
          val unit = stringResource(id = system?.run { altitudeUnit(system) } ?: R.string.metre)
          dataSets.add(
            element = LineDataSet(
              map { model ->
                Entry(model.location.travelledDistance.toFloat(), model.location.altitude.toInt().toFloat())
              },
              unit
            ).apply {
              setColor(context.getColor(R.color.blue))
              setDrawCircles(false)
            }
          )
        }
        // The acceleration series plot the converted X, Y and Z values against travelled distance,
        // each in its own colour.
        ChartType.X_MAX_ACC -> {
          val context = LocalContext.current
          val unit = stringResource(id = R.string.g)
          dataSets.add(
            element = LineDataSet(
              map { model ->
                Entry(model.location.travelledDistance.toFloat(), model.location.accelX.convertToG())
              },
              unit
            ).apply {
              setColor(context.getColor(R.color.green))
              setDrawCircles(false)
            }
          )
        }
        ChartType.Y_MAX_ACC -> {
          val context = LocalContext.current
          val unit = stringResource(id = R.string.g)
          dataSets.add(
            element = LineDataSet(
              map { model ->
                Entry(model.location.travelledDistance.toFloat(), model.location.accelY.convertToG())
              },
              unit
            ).apply {
              setColor(context.getColor(R.color.yellow_telteto))
              setDrawCircles(false)
            }
          )
        }
        ChartType.Z_MAX_ACC -> {
          val context = LocalContext.current
          val unit = stringResource(id = R.string.g)
          dataSets.add(
            element = LineDataSet(
              map { model ->
                Entry(model.location.travelledDistance.toFloat(), model.location.accelZ.convertToG())
              },
              unit
            ).apply {
              setColor(context.getColor(R.color.purple))
              setDrawCircles(false)
            }
          )
        }
        // With no second list the comparison types add nothing, and the selection may then produce
        // fewer data sets.
        ChartType.BEST_SPEED -> {
          secondLocations
            ?.toSpeedLineDataEntry(
              LocalContext.current,
              R.color.red_telteto,
              stringResource(id = system?.run { speedUnit(system) } ?: R.string.kmh)
            )
            ?.let { dataSet -> dataSets.add(element = dataSet) }
        }
        ChartType.BEST_LEAN -> {
          secondLocations
            ?.toLineDataEntry(
              LocalContext.current,
              R.color.red_telteto,
              "°"
            )
            ?.let { dataSet -> dataSets.add(element = dataSet) }
        }
      }
    }
    // The AndroidView factory builds the chart only once, so restarting this subtree whenever
    // dataSets differs from the previous composition is what makes a new chart show the new
    // series.
    key(dataSets) {
      Box(
        modifier = modifier.fillMaxWidth()
      ) {
        // The first data set's label is given as the title for the left-axis formatter, and its
        // colour is given as unitOffset. An empty selection passes null for both, which hides the
        // left-axis labels.
        DiabloChart(
          *dataSets.toTypedArray(),
          distanceLabel = km,
          title = dataSets.firstOrNull()?.label,
          height = LayoutParams.MATCH_PARENT,
          unitOffset = dataSets.firstOrNull()?.color,
          scaleEnabled = true
        )
      }
    }
  }
}

@Composable
fun SpeedAndLeanChart(
  modifier: Modifier = Modifier,
  locations: List<DistanceLocationDetailModel>? = null,
  system: MeasurementSystem?,
  height: Int = 120
) {
  // The same guard applies here: a null or empty list draws nothing.
  locations?.takeIf { it.isNotEmpty() }?.run {
    val km = stringResource(id = system?.run { distanceUnit(system) } ?: R.string.km)
    // Keying on the location list recreates the chart when a different list is passed.
    key(this) {
      // The Box is fixed at 120.dp, so the height argument only sizes the inner LineChart.
      Box(
        modifier = modifier.height(120.dp).fillMaxWidth()
      ) {
        // Both series get empty labels and no unitOffset, so the left axis shows no labels and the
        // chart is not scalable in Y.
        DiabloChart(
          toSpeedLineDataEntry(
            LocalContext.current,
            R.color.yellow_telteto,
            ""
          ),
          toLineDataEntry(
            LocalContext.current,
            R.color.red_telteto,
            ""
          ),
          distanceLabel = km,
          height = height
        )
      }
    }
  }
}
