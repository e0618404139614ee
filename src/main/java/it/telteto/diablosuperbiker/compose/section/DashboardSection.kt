/*
 * Renders the dashboard screen. DashboardSection observes the view model's live state and holds
 * the chosen usage type, then passes both to DashboardInternalSection, which places a usage switch
 * above BuildCentralView. BuildCentralView picks the road or track KPIs for that type and shows
 * either an empty-state placeholder or a scrollable recap table with derived lean and acceleration
 * maxima. The header callback runs down into the placeholder and the table, and when it reports
 * true the internal section also drops the usage switch.
 */
package it.telteto.diablosuperbiker.compose.section

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.hilt.navigation.compose.hiltViewModel

import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.view.SessionEmptyState
import it.telteto.diablosuperbiker.compose.view.UsageTypeSwitch
import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.domain.model.DashboardModel
import it.telteto.diablosuperbiker.domain.viewmodel.DashboardViewModel

import kotlin.math.absoluteValue
import kotlin.math.roundToInt

@Composable
fun DashboardSection(
    viewModel: DashboardViewModel = hiltViewModel(),
    needToHideHeader: (Boolean) -> Unit,
    onContactUsClicked: () -> Unit
) {
    // With no initial value, observeAsState yields null until the LiveData emits, and
    // BuildCentralView treats null as the empty case.
    val model = viewModel.stateLive.observeAsState().value
    // Remembered so the chosen type survives recomposition; it starts on ROAD.
    val selectedUsage = remember { mutableStateOf(UsageType.ROAD) }

    DashboardInternalSection(
        model = model,
        usageType = selectedUsage.value,
        onUsageChanged = { selectedUsage.value = it },
        onHeaderStatus = needToHideHeader,
        onContactUsClicked = onContactUsClicked
    )
}

@Composable
fun BuildCentralView(
    typeState: UsageType,
    model: DashboardModel?,
    needToHideHeader: (Boolean) -> Unit,
    onContactUsClicked: () -> Unit,
) {
    // Any type other than ROAD or TRACK falls back to the road KPIs, and a null model gives null
    // KPIs.
    val kpis = when (typeState) {
        UsageType.ROAD -> model?.roadKpis
        UsageType.TRACK -> model?.trackKpis
        else -> model?.roadKpis
    }

    // Without data or without any recorded session only the placeholder is shown.
    if (model == null || kpis?.totalSession == 0) {
        SessionEmptyState(
            needToHideHeader = needToHideHeader,
            onContactUsClicked = onContactUsClicked
        )
    } else {
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.material_single)))

        // Lean values are rounded to whole degrees, and a missing value counts as 0.
        val maxLeftInclination = kpis?.maxLeftLeanDeg?.value?.roundToInt() ?: 0
        val maxRightInclination = kpis?.maxRightLeanDeg?.value?.roundToInt() ?: 0
        val scrollState = rememberScrollState()
        // The larger signed value wins and its magnitude is shown, so left 40 and right 35 give 40
        // on the left. Left -45 and right 30 give 30 on the right, and ties go to the right.
        val maxInclination =
            if (maxLeftInclination > maxRightInclination) maxLeftInclination.absoluteValue else maxRightInclination.absoluteValue
        val maxSideInclination =
            if (maxLeftInclination > maxRightInclination) R.string.left else R.string.right
        val list = listOf(
            kpis?.maxXAcceleration?.value,
            kpis?.maxYAcceleration?.value,
            kpis?.maxZAcceleration?.value
        )

        // maxAcc compares the three axis maxima with null read as 0.0 but returns the element
        // itself, so it is null when all three are missing.
        DashboardDetailRecapTable(
            modifier = Modifier
                .verticalScroll(scrollState),
            totalLaps = kpis?.totalSession,
            distance = kpis?.travelledDistance,
            time = kpis?.totalSessionTime?.value,
            maxSpeed = kpis?.maxSpeed,
            maxAcc = list.maxByOrNull { it ?: 0.0 },
            maxLean = maxInclination,
            maxLeanSide = maxSideInclination,
            needToHideHeader = needToHideHeader
        )
    }
}

@Composable
private fun DashboardInternalSection(
    model: DashboardModel?,
    usageType: UsageType,
    onUsageChanged: (type: UsageType) -> Unit,
    onHeaderStatus: (Boolean) -> Unit,
    onContactUsClicked: () -> Unit
) {
    // When true, the usage switch is not drawn; it is set by the header callback passed to
    // BuildCentralView.
    val isTypeVisible = remember {
        mutableStateOf(false)
    }
    // Seeded once from usageType and changed only through the switch, which also forwards the
    // choice so the parent's state stays in step.
    val selectedUsage =
        remember { mutableStateOf(usageType) }

    Column(
        modifier = Modifier
            .padding(top = dimensionResource(R.dimen.material_double))
            .fillMaxSize()
            .background(
                colorResource(
                    R.color.background
                )
            )
    ) {
        if (!isTypeVisible.value) {
            UsageTypeSwitch(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                selectedUsage.value,
                onUsageSelected = {
                    selectedUsage.value = it
                    onUsageChanged(it)
                })
        }
        // Reads usageType from the parent rather than the local copy, so the KPIs follow the
        // hoisted selection.
        BuildCentralView(
            usageType,
            model,
            {
                // Updates the local flag before forwarding, so the switch hides or returns
                // together with the header.
                isTypeVisible.value = it
                onHeaderStatus(it)
            },
            onContactUsClicked
        )
    }
}
