package it.telteto.diablosuperbiker.screen.session.detail.portrait

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import format.formatMeasure
import format.getWeatherDetails
import format.toLapTimeString
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.section.SessionDetailHeader
import it.telteto.diablosuperbiker.compose.section.SessionDetailPictureSection
import it.telteto.diablosuperbiker.compose.section.SessionDetailPlayer
import it.telteto.diablosuperbiker.compose.section.sessionDetailCompareRecap
import it.telteto.diablosuperbiker.compose.section.sessionDetailRecapTable
import it.telteto.diablosuperbiker.compose.section.showLeanPager
import it.telteto.diablosuperbiker.compose.view.BikeLeanViews
import it.telteto.diablosuperbiker.compose.view.CompareMenu
import it.telteto.diablosuperbiker.compose.view.MRC_Button
import it.telteto.diablosuperbiker.compose.view.MRC_Divider
import it.telteto.diablosuperbiker.compose.view.MRC_LabelResource
import it.telteto.diablosuperbiker.compose.view.MRC_LabelSimple
import it.telteto.diablosuperbiker.compose.view.MRC_LabelTitle
import it.telteto.diablosuperbiker.compose.view.MRC_VerticalSpacer
import it.telteto.diablosuperbiker.compose.view.MRC_WideOutlineButton
import it.telteto.diablosuperbiker.compose.view.NoteViewCompose
import it.telteto.diablosuperbiker.compose.view.RatingSwitchView
import it.telteto.diablosuperbiker.compose.view.ShowSessionDetailChartView
import it.telteto.diablosuperbiker.compose.view.VM_BikeCard
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.entity.Rating
import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.domain.model.BikeModel
import it.telteto.diablosuperbiker.domain.model.DistanceLocationDetailModel
import it.telteto.diablosuperbiker.domain.model.PictureModel
import it.telteto.diablosuperbiker.domain.model.RecapData
import it.telteto.diablosuperbiker.domain.model.SessionDetailModel
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import kotlin.math.absoluteValue
import kotlin.math.roundToInt
import theme.AppTextStyles

@Composable
fun SessionDetailScreen(
    modifier: Modifier = Modifier,
    session: SessionDetailModel?,
    currentTimeLapValue: Float? = null,
    locations: List<DistanceLocationDetailModel>,
    bestLapPoints: List<DistanceLocationDetailModel>? = null,
    totalTime: String?,
    bike: BikeModel?,
    bestDataProgress: Int? = null,
    recapData: RecapData?,
    bestRecapData: RecapData? = null,
    measurementSystem: MeasurementSystem?,
    pictures: List<PictureModel>? = null,
    onBackPressed: () -> Unit = {},
    onSessionReview: (Rating) -> Unit = {},
    onSessionNote: () -> Unit = {},
    onCompareChange: (Boolean) -> Unit = {},
    onAdjustPath: () -> Unit = {},
    onAdjustPathCrop: () -> Unit = {},
    onPicturesChanged: (List<PictureModel>) -> Unit = {},
    onShareClick: (Long) -> Unit = {},
    onDeepLinkToRecap: (Int) -> Unit = {},
    onLapIndexClick: (Int) -> Unit = {},
    onLapTimeClick: (Long?) -> Unit = {},
    onTabSelected: (Int) -> Unit = {},
) {
    val scrollState: ScrollState = rememberScrollState()
    val showGpsCompareMenu = remember { mutableStateOf(false) }
    val showDashboardCompareMenu = remember { mutableStateOf(false) }
    LaunchedEffect(key1 = Unit) {
        snapshotFlow { showDashboardCompareMenu.value }.collect {
            if (showDashboardCompareMenu.value) {
                scrollState.animateScrollTo(0)
            }
        }
    }
    Box {
        Column(modifier = modifier.verticalScroll(scrollState)) {
            SessionDetailHeader(
                topSpeed = session?.topSpeed?.formatMeasure(measurementSystem ?: MeasurementSystem.METRIC),
                dashboardSelected = showDashboardCompareMenu.value,
                currentTimeLapValue = currentTimeLapValue,
                weatherDetails = session?.weatherInfo?.formatMeasure()
                    .getWeatherDetails(LocalContext.current, measurementSystem),
                weather = session?.simpleWeather?.weather,
                temperature = session?.simpleWeather?.temperature,
                showTrajectoryIcon = session?.hasTrajectory ?: false,
                pointsToShow = locations.toMutableList(),
                bestLapPointsToShow = bestLapPoints?.toMutableList(),
                onBackPressed = onSessionNote,
                pictures = pictures,
                onPictureDeleted = {
                    onPicturesChanged(listOf(it))
                },
                onPicturesChanged = {
                    onPicturesChanged(it)
                },
            )
            Box {
                Column {
                    Column(
                        modifier = Modifier.padding(
                            horizontal = dimensionResource(id = R.dimen.material_triple),
                        ),
                    ) {
                        //Lap Time total
                        when {
                            locations.isNotEmpty() -> {
                                when (session?.usageType) {
                                    UsageType.ROAD -> {
                                        MRC_LabelResource(
                                            modifier = Modifier
                                                .padding(
                                                    top = dimensionResource(id = R.dimen.material_single),
                                                ),
                                            textId = R.string.time_total,
                                            textColorResID = R.color.white_50,
                                        )
                                        Row(verticalAlignment = Alignment.Bottom) {
                                            MRC_LabelSimple(
                                                text = totalTime.toString(),
                                                textFont = AppTextStyles.valueLarge,
                                            )
                                            MRC_LabelSimple(
                                                modifier = Modifier.padding(
                                                    start = dimensionResource(id = R.dimen.material_single),
                                                    bottom = 10.dp,
                                                ),
                                                text = stringResource(id = R.string.h),
                                            )
                                        }
                                    }
                                    else -> {
                                        MRC_LabelResource(
                                            modifier = Modifier
                                                .padding(
                                                    top = dimensionResource(id = R.dimen.material_single),
                                                ),
                                            textId = R.string.lap_time,
                                            textColorResID = R.color.white_50,
                                        )
                                        val timeColorResID = bestRecapData?.let { best ->
                                            Row(verticalAlignment = Alignment.Bottom) {
                                                MRC_LabelSimple(
                                                    text = stringResource(id = R.string.best) + "  " +
                                                        (best.lapTime?.toLapTimeString() ?: ""),
                                                    textFont = AppTextStyles.valueMedium.copy(fontSize = 22.sp),
                                                    textColorResID = R.color.red_telteto,
                                                )
                                                MRC_LabelSimple(
                                                    modifier = Modifier.padding(
                                                        start = dimensionResource(id = R.dimen.material_half),
                                                        bottom = 3.dp,
                                                    ),
                                                    text = stringResource(id = R.string.min).lowercase(),
                                                    textFont = AppTextStyles.labelSmall.copy(
                                                        fontSize = 12.sp,
                                                        fontStyle = FontStyle.Italic,
                                                    ),
                                                    textColorResID = R.color.red_telteto,
                                                )
                                            }
                                            R.color.yellow_telteto
                                        } ?: R.color.white
                                        Row(verticalAlignment = Alignment.Bottom) {
                                            MRC_LabelSimple(
                                                text = recapData?.lapTime?.toLapTimeString().toString(),
                                                textFont = AppTextStyles.valueLarge,
                                                textColorResID = timeColorResID,
                                            )
                                            MRC_LabelSimple(
                                                modifier = Modifier.padding(
                                                    start = dimensionResource(id = R.dimen.material_single),
                                                    bottom = 10.dp,
                                                ),
                                                text = stringResource(id = R.string.min).lowercase(),
                                                textColorResID = timeColorResID,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        MRC_Divider(
                            modifier = Modifier
                                .padding(
                                    vertical = 10.dp,
                                ),
                            thickness = 1.dp,
                        )
                        SessionDetailPlayer(measurementSystem = measurementSystem)
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_double)))
                        ShowSessionDetailChartView(timePoints = locations, measurementSystem = measurementSystem)
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_double)))
                        if (session?.usageType == UsageType.TRACK) {
                            MRC_VerticalSpacer(height = dimensionResource(id = R.dimen.material_double))
                        }
                        //Dashboard values
                        if (locations.isNotEmpty()) {
                            when (bestRecapData) {
                                null -> {
                                    val maxSpeedProgress =
                                        recapData?.leftLean?.value?.roundToInt() ?: 0
                                    val averageSpeedProgress =
                                        recapData?.rightLean?.value?.roundToInt() ?: 0
                                    // The side with the larger lean gives the label and the progress value
                                    val sideTextId: Int
                                    val maxProgressValue: Int
                                    if (maxSpeedProgress > averageSpeedProgress) {
                                        sideTextId = R.string.left
                                        maxProgressValue = maxSpeedProgress.absoluteValue
                                    } else {
                                        sideTextId = R.string.right
                                        maxProgressValue = averageSpeedProgress.absoluteValue
                                    }
                                    MRC_LabelTitle(
                                        textId = R.string.touch_dashboard_values,
                                    )
                                    sessionDetailRecapTable(
                                        recapData?.lapTime,
                                        recapData?.width,
                                        recapData?.speed,
                                        maxProgressValue,
                                        sideTextId,
                                        recapData?.primaryMeasure?.value,
                                        recapData?.secondaryMeasure?.value,
                                        recapData?.tertiaryMeasure?.value,
                                        onSetRecapTrackCompare = {
                                            showDashboardCompareMenu.value = it
                                        },
                                        onSwitchBestLon = onDeepLinkToRecap,
                                    )
                                }
                                else -> {
                                    MRC_LabelTitle(
                                        textId = R.string.touch_dashboard_values,
                                    )
                                    sessionDetailCompareRecap(
                                        recapData = recapData,
                                        bestRecapData = bestRecapData,
                                        bestDataProgress = bestDataProgress,
                                        onSetRecapTrackCompare = {
                                            showDashboardCompareMenu.value = it
                                        },
                                        onSwitchBestLon = onDeepLinkToRecap,
                                        onSwitchBestLap = onLapIndexClick,
                                    )
                                }
                            }
                        }
                        MRC_VerticalSpacer(
                            height = dimensionResource(id = R.dimen.material_single),
                        )
                        bestRecapData?.let {
                            showLeanPager(
                                recap = recapData,
                                bestRecap = it,
                                currentProgress = bestDataProgress,
                            )
                        } ?: run {
                            val maxSpeedProgress =
                                recapData?.leftLean?.value?.roundToInt() ?: 0
                            val averageSpeedProgress =
                                recapData?.rightLean?.value?.roundToInt() ?: 0
                            BikeLeanViews(
                                leftLean = maxSpeedProgress,
                                rightLean = averageSpeedProgress,
                                onCompareChange = {
                                    showDashboardCompareMenu.value = it
                                },
                                onSwitchBestLon = onTabSelected,
                            )
                        }
                        Column {
                            MRC_VerticalSpacer(height = dimensionResource(id = R.dimen.material_quad))
                            VM_BikeCard(
                                bike = bike,
                                brakingEnabled = session?.brakingEnabled,
                                tractionControlEnabled = session?.tractionControlEnabled
                            )
                            MRC_LabelTitle(
                                modifier = Modifier.padding(
                                    vertical = dimensionResource(id = R.dimen.material_triple),
                                ),
                                textId = R.string.session_rating_title,
                                textSize = 5,
                            )
                            session?.let {
                                RatingSwitchView(
                                    currentRating = it.rating,
                                    onRatingChanged = { rating ->
                                        onSessionReview(rating)
                                    }
                                )
                            }
                            when {
                                session?.usageType == UsageType.ROAD -> {
                                    MRC_VerticalSpacer(height = dimensionResource(id = R.dimen.material_fifth))
                                    MRC_LabelTitle(
                                        modifier = Modifier
                                            .padding(
                                                bottom = dimensionResource(id = R.dimen.material_double)
                                            ),
                                        textId = R.string.your_photos,
                                        textSize = 5
                                    )
                                    SessionDetailPictureSection(
                                        pictures = pictures,
                                        onPictureDeleted = {
                                            onPicturesChanged(listOf(it))
                                        },
                                        onPictureAdded = onAdjustPathCrop,
                                        onShowPicture = onShareClick
                                    )
                                    MRC_VerticalSpacer(height = dimensionResource(id = R.dimen.material_fifth))
                                }
                                else -> {
                                    MRC_VerticalSpacer(height = dimensionResource(id = R.dimen.material_triple))
                                }
                            }
                            NoteViewCompose(
                                note = session?.note,
                                onSessionNote = {
                                    onBackPressed()
                                }
                            )
                            MRC_VerticalSpacer(height = dimensionResource(id = R.dimen.material_quad))
                            MRC_Button(
                                textId = R.string.share,
                                onClick = {
                                    onLapTimeClick(session?.id)
                                },
                            )
                            if (session?.usageType == UsageType.TRACK && (session?.laps?.size ?: 0) > 1) {
                                MRC_VerticalSpacer(height = dimensionResource(id = R.dimen.material_double))
                                MRC_WideOutlineButton(
                                    modifier = Modifier.fillMaxWidth(),
                                    textId = if (bestRecapData != null) {
                                        R.string.best_lap
                                    } else {
                                        R.string.compare
                                    },
                                    onClick = {
                                        if (bestRecapData == null) {
                                            trackAnalyticsEvent("tracks_activity_diablo") {
                                            }
                                        }
                                        showGpsCompareMenu.value = true
                                    }
                                )
                            }
                            MRC_VerticalSpacer(height = dimensionResource(id = R.dimen.material_quad))
                        }
                    }
                }
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(dimensionResource(id = R.dimen.material_triple)),
                ) {
                    when {
                        locations.isNotEmpty() -> {
                            val composition by rememberLottieComposition(
                                LottieCompositionSpec.RawRes(R.raw.landscape_rotation)
                            )
                            LottieAnimation(
                                composition = composition,
                                contentScale = ContentScale.FillBounds,
                                modifier = Modifier
                                    .size(48.dp)
                                    .clickable {
                                        onAdjustPath()
                                    },
                                iterations = 1,
                            )
                        }
                    }
                }
            }
        }
        CompareMenu(
            show = showGpsCompareMenu.value,
            compareBestOnClick = {
                showGpsCompareMenu.value = false
                onCompareChange(true)
            },
            compareOtherOnClick = {
                showGpsCompareMenu.value = false
                onCompareChange(false)
            },
            onDismissRequest = {
                showGpsCompareMenu.value = false
            },
        )
    }
}
