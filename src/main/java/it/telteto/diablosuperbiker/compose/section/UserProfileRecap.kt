package it.telteto.diablosuperbiker.compose.section

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.paging.PagingData
import app.theme.AppTypography
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.view.ColoredLabel
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.domain.model.SessionDetailModel
import kotlinx.coroutines.flow.Flow

/** The profile's tabs (ProfileScreen): 0 the dashboard, 1 the activities (the session list), 2 the garage. */
@Composable
fun UserProfileRecap(
    indicatorSelectedIndex: Int,
    measurementSystem: MeasurementSystem?,
    onBikeClicked: (Int) -> Unit,
    onNewBikeClicked: () -> Unit,
    onSessionClicked: (Long) -> Unit,
    onTabSelected: (Int) -> Unit,
    onCollapseChanged: (Boolean) -> Unit,
    onRefreshSessionUpload: () -> Unit,
    onContactUsClicked: () -> Unit,
    showSessionFilter: (Boolean) -> Unit,
    sessionFilterApplied: String,
    sessionFlow: Flow<PagingData<SessionDetailModel>>,
    usageType: String?,
    sessionThemeObserver: (UsageType) -> Unit,
) {
    val tabs = listOf(R.string.dashboard, R.string.activities, R.string.garage)
    Column(modifier = Modifier.fillMaxSize()) {
        TabRow(
            selectedTabIndex = indicatorSelectedIndex,
            backgroundColor = colorResource(R.color.background),
            contentColor = colorResource(R.color.white),
            divider = userProfileRecapDivider,
        ) {
            tabs.forEachIndexed { index, title ->
                Tab(
                    selected = index == indicatorSelectedIndex,
                    onClick = { onTabSelected(index) },
                    text = { Text(text = stringResource(title).uppercase(), style = AppTypography.captionItalic) },
                )
            }
        }
        when (indicatorSelectedIndex) {
            0 -> DashboardSection(needToHideHeader = onCollapseChanged, onContactUsClicked = onContactUsClicked)
            1 -> SessionsSection(
                measurementSystem = measurementSystem,
                onSessionClicked = onSessionClicked,
                onRefreshSessionUpload = onRefreshSessionUpload,
                onContactUsClicked = onContactUsClicked,
                needToHideHeader = onCollapseChanged,
                showSessionFilter = showSessionFilter,
                sessionFilterApplied = sessionFilterApplied,
                sessionFlow = sessionFlow,
                usageType = usageType,
                sessionThemeObserver = sessionThemeObserver,
            )
            else -> GarageSection(
                onBikeClicked = onBikeClicked,
                onNewBikeClicked = onNewBikeClicked,
                needToHideHeader = onCollapseChanged,
            )
        }
    }
}

/** The rider's name and, under it, where the rider lives; a tap on it edits the profile. */
@Composable
fun UserProfileHeader(
    userName: String,
    usageType: String,
    cityUpdateClick: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.material_single)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ColoredLabel(text = userName, style = AppTypography.titleBold, colorRes = R.color.white)
        ColoredLabel(
            modifier = Modifier.clickable { cityUpdateClick() },
            text = usageType,
            style = AppTypography.captionBook,
            colorRes = R.color.white_80,
        )
    }
}
