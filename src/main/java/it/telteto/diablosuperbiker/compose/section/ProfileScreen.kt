/*
 * Shows the user's profile page. ProfileScreen switches between a full-screen session filter sheet
 * and the activity view, using a local flag that both child paths can set. The filters held in
 * SessionViewModel feed the sheet, the applied-filter badge count and the paged session list.
 * ProfileActivityScreen watches a collapse flag set by UserProfileRecap and turns it into a
 * HideProfileState. That state either shrinks the ProfileView header to zero height or lets it
 * wrap its content, and the size change is animated.
 */
package it.telteto.diablosuperbiker.compose.section

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.PagingData
import it.telteto.diablosuperbiker.compose.view.DiabloUserImage
import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.domain.model.SessionDetailModel
import it.telteto.diablosuperbiker.domain.model.UserModel
import it.telteto.diablosuperbiker.domain.viewmodel.SessionViewModel
import it.telteto.diablosuperbiker.screen.profile.ProfileViewModel
import it.telteto.diablosuperbiker.utils.extension.logAnalyticsEvent
import kotlinx.coroutines.flow.Flow

@Composable
fun ProfileScreen(
    viewModel: ProfileViewModel = hiltViewModel(),
    sessionViewModel: SessionViewModel = hiltViewModel(),
    profileDefaultSelectedIndex: Int,
    onBikeClicked: (Int) -> Unit,
    onNewBikeClicked: () -> Unit,
    onSessionClicked: (Long) -> Unit,
    onTabSelected: (Int) -> Unit,
    onRefreshSessionUpload: () -> Unit,
    onContactUsClicked: () -> Unit,
    onEditProfileClicked: () -> Unit,
    onShowFilterView: (Boolean) -> Unit,
    onShowLoading: (Boolean) -> Unit
) {
    // Chooses which branch composes: true shows the filter sheet, false shows the activity screen.
    // Each change is also reported through onShowFilterView so the caller can follow it.
    val showSessionFilter = remember { mutableStateOf(false) }
    // Holds the selected tab index. Because it is remembered, profileDefaultSelectedIndex only
    // seeds it on first composition, and later changes to that argument are ignored.
    val sessionFilter = remember { mutableStateOf(profileDefaultSelectedIndex) }
    // Null until the LiveData emits, so every use below reads it with null-safe calls.
    val user = viewModel.userModel.observeAsState().value
    if (showSessionFilter.value) {
        // Runs on every composition of this branch, refreshing the results count from the
        // currently stored filters before the sheet is drawn.
        sessionViewModel.updateResultsCount(sessionViewModel.userFilters.value)
        Box(modifier = Modifier.fillMaxSize()) {
            SessionFilterSheet(
                Modifier.fillMaxSize(),
                user?.settings?.measurementSystem,
                {
                    // The close action logs the event, hides the sheet and then reports false to
                    // the caller, in that order.
                    logAnalyticsEvent("filter_order_activity_diablo") { this.eventSource = "filter_order_activity_diablo" }
                    showSessionFilter.value = false
                    onShowFilterView.invoke(showSessionFilter.value)
                }, { userFilters ->
                    sessionViewModel.applyFilters(userFilters)
                },
                onShowLoading,
                sessionViewModel.publicEvents,
                sessionViewModel.resultsCountFlow,
                sessionViewModel.userFilters
            ) { userFilter ->
                sessionViewModel.updateResultsCount(userFilter)
            }
        }
    }
    else{
            // Counts filter groups that differ from their defaults: distance (distanceKmTo set or
            // distanceKmFrom not 0), start date, duration, and any sortKey other than "startedAt".
            // For example, a set start date plus default distance and sort gives "1". The run
            // block yields a String, but with no filters the Int 0 is used, which is why toString
            // is applied when passing it on.
            val selectedFiltersCount =
                sessionViewModel.userFilters.value?.run {
                    var count =
                        if (distanceKmTo != null || distanceKmFrom != 0) {
                            1
                        } else {
                            0
                        }
                    if (startDatetimeFrom != null || startDatetimeTo != null) count++
                    if (durationMinFrom != null || durationMinTo != null) count++
                    if (sortKey != "startedAt") count++
                    count.toString()
                } ?: 0
            ProfileActivityScreen(
                model = user,
                indicatorSelectedIndex = sessionFilter.value,
                onBikeClicked = onBikeClicked,
                onNewBikeClicked = onNewBikeClicked,
                onSessionClicked = onSessionClicked,
                onTabSelected = { selectedIndex ->
                    sessionFilter.value = selectedIndex
                    onTabSelected.invoke(selectedIndex)
                },
                onRefreshSessionUpload = onRefreshSessionUpload,
                onContactUsClicked = onContactUsClicked,
                onEditProfileClicked = onEditProfileClicked,
                onShowFilterView = { show->
                    showSessionFilter.value = show
                    onShowFilterView.invoke(showSessionFilter.value)
                },
                selectedFiltersCount = selectedFiltersCount.toString(),
                sessionFlow = sessionViewModel.pagingData,
                usageType = sessionViewModel.userFilters.value?.type,
                sessionThemeObserver = { type ->
                    val appliedUserFilters = sessionViewModel.userFilters
                    appliedUserFilters.value?.type = type.name
                    appliedUserFilters.value?.let { sessionViewModel.applyFilters(it) }
                }
            )
    }
}

@Composable
fun ProfileActivityScreen(
    model: UserModel?,
    indicatorSelectedIndex: Int,
    onBikeClicked: (Int) -> Unit,
    onNewBikeClicked: () -> Unit,
    onSessionClicked: (Long) -> Unit,
    onTabSelected: (Int) -> Unit,
    onRefreshSessionUpload: () -> Unit,
    onContactUsClicked: () -> Unit,
    onEditProfileClicked: () -> Unit,
    onShowFilterView: (Boolean) -> Unit,
    selectedFiltersCount: String,
    sessionFlow: Flow<PagingData<SessionDetailModel>>,
    usageType: String?,
    sessionThemeObserver: ((UsageType) -> Unit)
) {
    // True when the header should hide. It is set by onCollapseChanged and set to the inverse of
    // the filter-visible flag when the filter is toggled.
    val collapsedSessionFilter = remember { mutableStateOf(false) }
    val collapse = remember { mutableStateOf(HideProfileState.EXPAND) }
    // Keyed on Unit, so the snapshotFlow collection starts once per entry into composition and
    // keeps writing into collapse until this screen leaves composition.
    LaunchedEffect(key1 = Unit) {
        snapshotFlow(ProfileScreenProfileActivityScreenClosure1x1x1(collapsedSessionFilter))
            .collect(HideProfileCollector(collapse))
    }
    // The first HideProfileState shrinks the profile header to zero height, the other one wraps it
    val profileModifier = when (collapse.value.ordinal) {
        0 -> Modifier.height(0.dp)
        else -> Modifier.wrapContentHeight()
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // animateContentSize animates the switch between zero height and wrapped height over 200
        // ms instead of jumping.
        Column(
            modifier = Modifier.fillMaxWidth().wrapContentHeight()
                .animateContentSize(animationSpec = tween(durationMillis = 200, easing = LinearOutSlowInEasing))
        ) {
            ProfileView(
                modifier = profileModifier,
                eBikeUrl = model?.profilePhotoUrl,
                rider = model?.let { user ->
                    user.nickname.takeIf { !it.isNullOrEmpty() } ?: "${user.firstName} ${user.lastName}"
                } ?: "",
                rideMode = model?.countryCode ?: "",
                onEditProfileClicked = onEditProfileClicked
            )
        }
        // Session clicks log an analytics event before forwarding the id. The collapse and filter
        // callbacks only write collapsedSessionFilter, and the header reacts through the effect
        // above.
        UserProfileRecap(
            indicatorSelectedIndex = indicatorSelectedIndex,
            measurementSystem = model?.settings?.measurementSystem,
            onBikeClicked = { bikeIndex ->
                onBikeClicked.invoke(bikeIndex)
            },
            onNewBikeClicked = {
                onNewBikeClicked.invoke()
            },
            onSessionClicked = { sessionId ->
                logAnalyticsEvent("tracks_activity_diablo") { eventSource = "tracks_activity_diablo" }
                onSessionClicked.invoke(sessionId)
            },
            onTabSelected = { tabIndex ->
                onTabSelected.invoke(tabIndex)
            },
            onCollapseChanged = { collapsed ->
                collapsedSessionFilter.value = collapsed
            },
            onRefreshSessionUpload = onRefreshSessionUpload,
            onContactUsClicked = onContactUsClicked,
            showSessionFilter = { show ->
                collapsedSessionFilter.value = !show
                onShowFilterView.invoke(show)
            },
            sessionFilterApplied = selectedFiltersCount,
            sessionFlow = sessionFlow,
            usageType = usageType,
            sessionThemeObserver = sessionThemeObserver
        )
    }
}

/**
 * The caller's modifier comes first, so the zero-height or wrap-content setting is combined with
 * full width.
 */
@Composable
fun ProfileView(modifier: Modifier,
                eBikeUrl: String?,
                rider: String,
                rideMode: String,
                onEditProfileClicked: () -> Unit){
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        DiabloUserImage(bitmapUrl = eBikeUrl)
        // The edit-profile callback is passed as cityUpdateClick, and rideMode is passed as
        // usageType.
        UserProfileHeader(
            userName = rider,
            usageType = rideMode,
            cityUpdateClick = onEditProfileClicked
        )
    }
}
