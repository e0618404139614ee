package it.telteto.diablosuperbiker.compose.section

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import app.theme.AppTypography
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.view.CircleIconCounter
import it.telteto.diablosuperbiker.compose.view.ColoredLabel
import it.telteto.diablosuperbiker.compose.view.SessionEmptyState
import it.telteto.diablosuperbiker.compose.view.UsageTypeSwitch
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.domain.model.SessionDetailModel
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.Flow

/** The profile's activities: the road / track switch, the filters button and the paged session list. */
@Composable
fun SessionsSection(
    measurementSystem: MeasurementSystem?,
    onSessionClicked: (Long) -> Unit,
    onRefreshSessionUpload: () -> Unit,
    onContactUsClicked: () -> Unit,
    needToHideHeader: (Boolean) -> Unit,
    showSessionFilter: (Boolean) -> Unit,
    sessionFilterApplied: String,
    sessionFlow: Flow<PagingData<SessionDetailModel>>,
    usageType: String?,
    sessionThemeObserver: (UsageType) -> Unit,
) {
    val sessions = sessionFlow.collectAsLazyPagingItems()
    val sessionsLoaded = remember { mutableStateOf(false) }
    val selectedUsage = UsageType.values().firstOrNull { it.name == usageType } ?: UsageType.ROAD
    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.material_double)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            UsageTypeSwitch(selected = selectedUsage, onUsageSelected = sessionThemeObserver)
            Row(
                modifier = Modifier.clickable { showSessionFilter(true) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ColoredLabel(
                    text = stringResource(R.string.filters_label).uppercase(),
                    style = AppTypography.captionItalic,
                    colorRes = R.color.white,
                )
                if (sessionFilterApplied != "0") {
                    CircleIconCounter(
                        modifier = Modifier.padding(start = dimensionResource(R.dimen.material_single)),
                        sizeRes = R.dimen.material_double,
                        backgroundRes = R.color.red_telteto,
                        textColorRes = R.color.white,
                        text = sessionFilterApplied,
                    )
                }
            }
        }
        if (sessions.loadState.refresh is LoadState.NotLoading && sessions.itemCount == 0) {
            SessionEmptyState(
                flingEnabled = true,
                onContactUsClicked = onContactUsClicked,
                needToHideHeader = needToHideHeader,
            )
        } else {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                if (selectedUsage == UsageType.TRACK) {
                    item(content = sessionsTrackInfoItem)
                }
                val sessionItem = SessionsSectionSessionsSectionContentClosure1x1x3x1(
                    AtomicReference(sessions),
                    measurementSystem ?: MeasurementSystem.METRIC,
                    onSessionClicked,
                    onRefreshSessionUpload,
                    0,
                    sessionsLoaded,
                )
                items(count = sessions.itemCount) { index -> sessionItem.invoke(this, index) }
            }
        }
    }
}
