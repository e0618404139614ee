package it.telteto.diablosuperbiker.compose.section

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LiveData
import app.imagepicker.Event
import app.theme.AppTypography
import filter.FilterOption
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.view.ColoredLabel
import it.telteto.diablosuperbiker.compose.view.FilterRadioGroup
import it.telteto.diablosuperbiker.compose.view.RangeSliderSection
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.entity.OrderBy
import it.telteto.diablosuperbiker.domain.entity.OrderPeriod
import it.telteto.diablosuperbiker.network.model.session.UserFilters
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import java.time.ZonedDateTime
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import session.SessionEvent
import session.SessionsState

private class OrderByOption(val orderBy: OrderBy, override val labelResId: Int) : FilterOption

private class PeriodOption(val period: OrderPeriod, override val labelResId: Int) : FilterOption

private val orderByOptions = listOf(
    OrderByOption(OrderBy.DATE, R.string.date),
    OrderByOption(OrderBy.DISTANCE, R.string.distance),
    OrderByOption(OrderBy.SPEED, R.string.max_speed),
    OrderByOption(OrderBy.LEAN, R.string.max_lean),
    OrderByOption(OrderBy.DURATION, R.string.duration),
)

private val periodOptions = listOf(
    PeriodOption(OrderPeriod.LAST_WEEK, R.string.last_week),
    PeriodOption(OrderPeriod.LAST_MONTH, R.string.last_month),
    PeriodOption(OrderPeriod.LAST_3_MONTHS, R.string.last_3_months),
)

private const val MAX_DISTANCE = 500
private const val MAX_DURATION_MIN = 300
private const val KM_PER_MILE = 1.609344

@Composable
fun FilterScreen(
    eventFilter: LiveData<Event<SessionEvent>>,
    filtersState: StateFlow<SessionsState>,
    system: MeasurementSystem?,
    onCloseSheet: () -> Unit,
    onShowFilteredResults: (UserFilters) -> Unit,
    onShowLoading: (Boolean) -> Unit,
    filters: MutableStateFlow<UserFilters>,
    updateResultCount: (UserFilters) -> Unit,
) {
    val state = filtersState.collectAsState().value
    val current = remember { mutableStateOf(filters.value.copy()) }
    val imperial = system == MeasurementSystem.IMPERIAL
    LaunchedEffect(state.loading) { onShowLoading(state.loading) }
    if (eventFilter.observeAsState().value?.content == SessionEvent.LoadFailed) {
        val message = stringResource(R.string.error_fetch_sessions_page)
        val context = LocalContext.current
        LaunchedEffect(Unit) { Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
    }
    val update: (UserFilters) -> Unit = { newFilters ->
        current.value = newFilters
        updateResultCount(newFilters)
    }
    val filter = current.value

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = dimensionResource(R.dimen.material_double)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.material_double)),
    ) {
        FilterTitle(R.string.order_by)
        FilterRadioGroup(orderByOptions, orderByOptions.find { it.orderBy.filter == filter.sortKey }) { option ->
            trackAnalyticsEvent("filter_order_activity_diablo", FilterScreenFilterScreenClosure1x2x1x1x1x1x1(option?.orderBy))
            update(filter.copy(sortKey = option?.orderBy?.filter ?: OrderBy.DATE.filter))
        }
        FilterTitle(R.string.period)
        FilterRadioGroup(periodOptions, periodOptions.find { it.period == filter.periodSelectedOption }) { option ->
            trackAnalyticsEvent("filter_order_activity_diablo", FilterScreenFilterScreenClosure1x4x1x1x1x1x2(option?.period))
            val period = option?.period ?: OrderPeriod.NONE
            val now = ZonedDateTime.now()
            val from = when (period) {
                OrderPeriod.LAST_WEEK -> now.minusWeeks(1)
                OrderPeriod.LAST_MONTH -> now.minusMonths(1)
                OrderPeriod.LAST_3_MONTHS -> now.minusMonths(3)
                OrderPeriod.NONE -> null
            }
            update(filter.copy(periodSelectedOption = period, startDatetimeFrom = from?.toInstant()?.toString(), startDatetimeTo = null))
        }

        val distanceFrom = if (imperial) filter.distanceMiFrom else filter.distanceKmFrom
        val distanceTo = (if (imperial) filter.distanceMiTo else filter.distanceKmTo) ?: MAX_DISTANCE
        val distance = remember { mutableStateOf(listOf(0L to distanceFrom.toFloat()..distanceTo.toFloat())) }
        RangeSliderSection(
            modifier = Modifier.fillMaxWidth(),
            labelResId = R.string.distance,
            sliderPosList = distance.value,
            unitLabel = stringResource(if (imperial) R.string.mi else R.string.km),
            maxValue = MAX_DISTANCE,
            onValueChange = { distance.value = it },
            onValueChangeFinished = { range ->
                val from = range.start.roundToInt()
                val to = range.endInclusive.roundToInt().takeIf { it < MAX_DISTANCE }
                update(
                    if (imperial) {
                        filter.copy(
                            distanceMiFrom = from, distanceMiTo = to,
                            distanceKmFrom = (from * KM_PER_MILE).roundToInt(), distanceKmTo = to?.let { (it * KM_PER_MILE).roundToInt() },
                        )
                    } else {
                        filter.copy(distanceKmFrom = from, distanceKmTo = to)
                    }
                )
                true
            },
            onStartReached = FilterScreenFilterScreenClosure1x5x6,
            onEndReached = FilterScreenFilterScreenClosure1x5x7,
        )

        val duration = remember {
            mutableStateOf(listOf(0L to (filter.durationMinFrom ?: 0).toFloat()..(filter.durationMinTo ?: MAX_DURATION_MIN).toFloat()))
        }
        RangeSliderSection(
            modifier = Modifier.fillMaxWidth(),
            labelResId = R.string.duration,
            sliderPosList = duration.value,
            unitLabel = stringResource(R.string.min),
            maxValue = MAX_DURATION_MIN,
            onValueChange = { duration.value = it },
            onValueChangeFinished = { range ->
                update(
                    filter.copy(
                        durationMinFrom = range.start.roundToInt().takeIf { it > 0 },
                        durationMinTo = range.endInclusive.roundToInt().takeIf { it < MAX_DURATION_MIN },
                    )
                )
                true
            },
            onStartReached = FilterScreenFilterScreenClosure1x5x11,
            onEndReached = FilterScreenFilterScreenClosure1x5x12,
        )

        Button(
            modifier = Modifier.fillMaxWidth(),
            onClick = {
                trackAnalyticsEvent("filter_order_activity_diablo", FilterScreenFilterScreenClosure1x5x13x1x1)
                onShowFilteredResults(current.value)
                onCloseSheet()
            },
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.red_telteto)),
        ) {
            Text(text = stringResource(R.string.show_results, state.resultsCount.toInt()), color = colorResource(R.color.white))
        }
        TextButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = {
                trackAnalyticsEvent("filter_order_activity_diablo", FilterScreenFilterScreenClosure1x5x14x1x1)
                distance.value = listOf(0L to 0f..MAX_DISTANCE.toFloat())
                duration.value = listOf(0L to 0f..MAX_DURATION_MIN.toFloat())
                update(UserFilters(null, null, distanceKmTo = null, durationMinFrom = null, durationMinTo = null, type = filter.type))
            },
        ) {
            Text(text = stringResource(R.string.reset_filters), color = colorResource(R.color.white))
        }
    }
}

@Composable
private fun ColumnScope.FilterTitle(title: Int) {
    ColoredLabel(
        text = stringResource(title).uppercase(),
        style = AppTypography.captionItalic,
        colorRes = R.color.filter_label,
    )
}
