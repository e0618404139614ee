/*
 * Draws one landscape page of a session, chosen by a zero-based page index, in two pager variants:
 * one compares a session with a reference and one shows a single session's detail. Each chart page
 * gives ChartItem its starting chart types and a content lambda. ChartItem passes that lambda an
 * itemSelected callback, and the radio group built inside sends the user's choice back through it.
 * Any page index that is not handled draws nothing.
 */
package it.telteto.diablosuperbiker.compose.section

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.telteto.diablosuperbiker.compose.view.ChartItem
import it.telteto.diablosuperbiker.domain.entity.ChartType
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.domain.model.DistanceLocationDetailModel

@Composable
fun SessionLandscapeComparePages(
    page: Int,
    titleSession: String,
    date: String,
    personalRecord: Int?,
    locations: List<DistanceLocationDetailModel>,
    locationsReference: List<DistanceLocationDetailModel>? = null,
    measurementSystem: MeasurementSystem,
    usageType: UsageType
) {
    // Page 0 is the only page that is not a chart; it shows the session title, date and personal
    // record instead of locations.
    when (page) {
        0 -> {
            SessionLandscapeTimeCompare(
                Modifier.fillMaxWidth(),
                titleSession,
                date,
                personalRecord
            )
        }
        1 -> {
            // The locations and the optional reference list are passed by position after the named
            // modifier, so their order must match ChartItem's parameter order.
            ChartItem(
                modifier = Modifier.fillMaxWidth(),
                locations,
                locationsReference,
                measurementSystem,
                chartTypes = listOf(ChartType.BEST_SPEED, ChartType.SPEED),
                content = { itemSelected: (List<ChartType>) -> Unit ->
                    comparisonSpeedRadioGroup(
                        measurementSystem = measurementSystem,
                        usageType = usageType
                    ) { item: List<ChartType> ->
                        itemSelected(item)
                    }
                }
            )
        }
        // Same wiring as page 1 but with the lean pair of chart types; unlike the speed group, the
        // lean radio group is not given the measurement system.
        2 -> {
            ChartItem(
                modifier = Modifier.fillMaxWidth(),
                locations,
                locationsReference,
                measurementSystem,
                chartTypes = listOf(ChartType.BEST_LEAN, ChartType.LEAN),
                content = { itemSelected: (List<ChartType>) -> Unit ->
                    comparisonLeanRadioGroup(
                        usageType = usageType
                    ) { item: List<ChartType> ->
                        itemSelected(item)
                    }
                }
            )
        }
        else -> Unit
    }
}

@Composable
fun SessionLandscapeDetailPages(
    page: Int,
    locations: List<DistanceLocationDetailModel>,
    measurementSystem: MeasurementSystem,
    usageType: UsageType
) {
    // Detail pages pass no reference locations, so ChartItem's default for that parameter applies.
    when (page) {
        0 -> {
            // The session radio group reports one ChartType at a time, so it is wrapped in a
            // one-element list to fit itemSelected; the chart starts on LEAN.
            ChartItem(
                modifier = Modifier.fillMaxWidth(),
                locations = locations,
                measurementSystem = measurementSystem,
                chartTypes = listOf(ChartType.LEAN),
                content = { itemSelected: (List<ChartType>) -> Unit ->
                    sessionRadioGroup(
                        measurementSystem = measurementSystem,
                        usageType = usageType
                    ) { item: ChartType ->
                        itemSelected(listOf(item))
                    }
                }
            )
        }
        1 -> {
            // The chart starts on X_MAX_ACC, and the list that the axis radio group reports is
            // forwarded unchanged.
            ChartItem(
                modifier = Modifier.fillMaxWidth(),
                locations = locations,
                measurementSystem = measurementSystem,
                chartTypes = listOf(ChartType.X_MAX_ACC),
                content = { itemSelected: (List<ChartType>) -> Unit ->
                    axisRadioGroup(
                        usageType = usageType
                    ) { items: List<ChartType> ->
                        itemSelected(items)
                    }
                }
            )
        }
        else -> Unit
    }
}
