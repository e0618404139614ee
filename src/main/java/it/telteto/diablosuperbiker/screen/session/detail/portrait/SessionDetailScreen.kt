/*
 * Draws the portrait session detail screen as one vertically scrolling column: a route map, a
 * title row, a time headline, player and chart, a dashboard recap, a lean section, then the bike,
 * rating, photos, note, share and compare controls. All data comes in as parameters and every user
 * action goes out through a callback. The only local state is the scroll position and two
 * booleans: one opens the compare menu and one triggers a scroll back to the top. Whether
 * bestRecapData is null switches the headline, dashboard and lean sections between a single-lap
 * layout and a comparison layout. The session's UsageType picks the road or track variant of
 * several blocks.
 */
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
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.android.gms.maps.model.LatLng
import format.formatLapTime
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.section.SessionDetailCompareRecap
import it.telteto.diablosuperbiker.compose.section.SessionDetailPictureSection
import it.telteto.diablosuperbiker.compose.section.SessionDetailPlayer
import it.telteto.diablosuperbiker.compose.section.SessionDetailRecapTable
import it.telteto.diablosuperbiker.compose.section.LeanPager
import it.telteto.diablosuperbiker.compose.view.CompareMenu
import it.telteto.diablosuperbiker.compose.view.DiabloDividerFullWidth
import it.telteto.diablosuperbiker.compose.view.DiabloMapView
import it.telteto.diablosuperbiker.compose.view.DiabloNoteView
import it.telteto.diablosuperbiker.compose.view.DiabloRatingBar
import it.telteto.diablosuperbiker.compose.view.DiabloSessionBikeCard
import it.telteto.diablosuperbiker.compose.view.LeanCard
import it.telteto.diablosuperbiker.compose.view.SpeedAndLeanChart
import it.telteto.diablosuperbiker.compose.view.TitleLabel
import it.telteto.diablosuperbiker.compose.view.WeatherIcon
import it.telteto.diablosuperbiker.compose.view.caption
import it.telteto.diablosuperbiker.compose.view.captionText
import it.telteto.diablosuperbiker.compose.view.diabloButtonCircle
import it.telteto.diablosuperbiker.compose.view.diabloButtonRedRounded
import it.telteto.diablosuperbiker.compose.view.spacerDoubleVertical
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
import app.theme.AppTypography

/**
 * Every parameter is nullable or has a default, so the screen can compose before the session and
 * its recap are loaded. The null checks below then hide or blank out the sections that need them.
 * Callbacks default to no-ops. A caller that leaves one out gets a control that does nothing when
 * tapped, not a crash.
 */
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
    onEditNote: () -> Unit = {},
    onSessionReview: (Rating) -> Unit = {},
    onEditName: () -> Unit = {},
    onCompareChange: (Boolean) -> Unit = {},
    onLandscapeClick: () -> Unit = {},
    onAddPicture: () -> Unit = {},
    onOpenPictures: (List<PictureModel>) -> Unit = {},
    onDeletePicture: (Long) -> Unit = {},
    onRecapCellSelected: (Int) -> Unit = {},
    onBestLapCellSelected: (Int) -> Unit = {},
    onShareClick: (Long?) -> Unit = {},
    onTabSelected: (Int) -> Unit = {},
) {
    // Remembered so the scroll offset survives recomposition. The LaunchedEffect below also uses
    // it to jump back to the top.
    val scrollState: ScrollState = rememberScrollState()
    // Controls whether the CompareMenu overlay is shown. The compare button sets it to true, and
    // each of the menu's three actions sets it back to false.
    val showGpsCompareMenu = remember { mutableStateOf(false) }
    // Set by the dashboard recap callbacks and by LeanCard. Its only effect is the scroll-to-top
    // in the effect below. It is never used to decide what is drawn.
    val showDashboardCompareMenu = remember { mutableStateOf(false) }
    // Keyed on Unit, so one collector is started when the screen enters composition and lives
    // until it leaves. snapshotFlow emits only when the value it reads changes. Setting the flag
    // to true a second time without first setting it to false therefore does not scroll again. The
    // first emission is the starting value false, which does nothing.
    LaunchedEffect(key1 = Unit) {
        snapshotFlow { showDashboardCompareMenu.value }.collect {
            if (showDashboardCompareMenu.value) {
                // animateScrollTo suspends until the animation ends. Running it inside collect
                // means a new change waits for the current scroll to finish.
                scrollState.animateScrollTo(0)
            }
        }
    }
    // The outer Box stacks the scrolling Column and the CompareMenu. Because the menu is a sibling
    // and not a child of the scrolling Column, the vertical scroll does not move it. It is drawn
    // after the Column, so it sits on top.
    Box {
        Column(modifier = modifier.verticalScroll(scrollState)) {
            // The route is rebuilt as a LatLng list from the location models on each
            // recomposition. With an empty locations list the map gets an empty route.
            DiabloMapView(
                locations = locations.map { LatLng(it.location.latitude, it.location.longitude) },
                myLocationEnabled = false,
                zoom = currentTimeLapValue,
                detailPictures = pictures,
                onDetailPicture = {
                    onOpenPictures(listOf(it))
                },
                onSetDetailedPictures = {
                    onOpenPictures(it)
                },
            )
            // weatherState is read through two safe calls, so WeatherIcon gets null when either
            // the session or its weather is missing.
            Row(verticalAlignment = Alignment.CenterVertically) {
                WeatherIcon(weather = session?.weather?.weatherState)
                diabloButtonCircle(
                    modifier = Modifier.semantics { contentDescription = "edit_session_name" },
                    icon = R.drawable.ic_edit,
                    onClick = onEditName,
                )
            }
            // This inner Box layers the landscape animation at the top-right corner over the
            // content column. The content column and that corner Box are its two children.
            Box {
                Column {
                    Column(
                        modifier = Modifier.padding(
                            horizontal = dimensionResource(id = R.dimen.material_triple),
                        ),
                    ) {
                        //Lap Time total
                        when {
                            // The whole time headline is skipped when there are no locations. A
                            // session with no recorded points shows no total or lap time.
                            locations.isNotEmpty() -> {
                                // Only ROAD gets the total-time layout with an hour unit. Every
                                // other type goes to the lap-time layout, and so does a null
                                // session, because its type is then null.
                                when (session?.type) {
                                    UsageType.ROAD -> {
                                        caption(
                                            modifier = Modifier
                                                .padding(
                                                    top = dimensionResource(id = R.dimen.material_single),
                                                ),
                                            text = R.string.time_total,
                                            style = AppTypography.captionBook,
                                            colorRes = R.color.white_50,
                                        )
                                        Row(verticalAlignment = Alignment.Bottom) {
                                            // totalTime is passed as a ready-made string through
                                            // toString and is not formatted here.
                                            captionText(
                                                text = totalTime.toString(),
                                                style = AppTypography.displayBold,
                                            )
                                            captionText(
                                                modifier = Modifier.padding(
                                                    start = dimensionResource(id = R.dimen.material_single),
                                                    bottom = 10.dp,
                                                ),
                                                text = stringResource(id = R.string.h),
                                                style = AppTypography.captionBook,
                                            )
                                        }
                                    }
                                    else -> {
                                        caption(
                                            modifier = Modifier
                                                .padding(
                                                    top = dimensionResource(id = R.dimen.material_single),
                                                ),
                                            text = R.string.lap_time,
                                            style = AppTypography.captionBook,
                                            colorRes = R.color.white_50,
                                        )
                                        // The let block does two jobs. It composes the red "best"
                                        // row above the current time, and it returns the colour
                                        // for the current time. With a best lap the current time
                                        // turns yellow so it stands apart from the red best time.
                                        // Without one the block is skipped and the Elvis operator
                                        // gives white.
                                        val timeColorResID = bestRecapData?.let { best ->
                                            Row(verticalAlignment = Alignment.Bottom) {
                                                captionText(
                                                    text = stringResource(id = R.string.best) + "  " +
                                                        (best.timeMs?.let { formatLapTime(it) } ?: ""),
                                                    style = AppTypography.headingBold.copy(fontSize = 22.sp),
                                                    colorRes = R.color.red_telteto,
                                                )
                                                captionText(
                                                    modifier = Modifier.padding(
                                                        start = dimensionResource(id = R.dimen.material_half),
                                                        bottom = 3.dp,
                                                    ),
                                                    text = stringResource(id = R.string.min).lowercase(),
                                                    style = AppTypography.captionItalic.copy(
                                                        fontSize = 12.sp,
                                                        fontStyle = FontStyle.Italic,
                                                    ),
                                                    colorRes = R.color.red_telteto,
                                                )
                                            }
                                            R.color.yellow_telteto
                                        } ?: R.color.white
                                        // The current lap time row uses the colour chosen above
                                        // for both the number and its unit, so the two always
                                        // match.
                                        Row(verticalAlignment = Alignment.Bottom) {
                                            captionText(
                                                text = recapData?.timeMs?.let { formatLapTime(it) }.toString(),
                                                style = AppTypography.displayBold,
                                                colorRes = timeColorResID,
                                            )
                                            captionText(
                                                modifier = Modifier.padding(
                                                    start = dimensionResource(id = R.dimen.material_single),
                                                    bottom = 10.dp,
                                                ),
                                                text = stringResource(id = R.string.min).lowercase(),
                                                style = AppTypography.captionBook,
                                                colorRes = timeColorResID,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        // The divider is drawn for every session type, and even when the headline
                        // above was skipped because locations is empty.
                        DiabloDividerFullWidth(
                            modifier = Modifier
                                .padding(
                                    vertical = 10.dp,
                                ),
                            height = 1f,
                        )
                        // The player and chart are drawn whether or not locations is empty. The
                        // chart receives the possibly empty list as it is.
                        SessionDetailPlayer(system = measurementSystem)
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_double)))
                        SpeedAndLeanChart(locations = locations, system = measurementSystem)
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_double)))
                        // Only TRACK sessions get this extra spacer. ROAD sessions and a null
                        // session skip it.
                        if (session?.type == UsageType.TRACK) {
                            spacerDoubleVertical(size = dimensionResource(id = R.dimen.material_double))
                        }
                        //Dashboard values
                        if (locations.isNotEmpty()) {
                            // With no best-lap data a single recap table is shown. Otherwise a
                            // comparison recap is shown that receives both recaps and
                            // bestDataProgress as the lap.
                            when (bestRecapData) {
                                null -> {
                                    // Lean degrees are rounded to the nearest whole number, and a
                                    // missing recap or lean value counts as 0. The variable names
                                    // are used here as they stand.
                                    val maxSpeedProgress =
                                        recapData?.maxLeftLeanDeg?.value?.roundToInt() ?: 0
                                    val averageSpeedProgress =
                                        recapData?.maxRightLeanDeg?.value?.roundToInt() ?: 0
                                    // The side with the larger lean gives the label and the progress value
                                    val sideTextId: Int
                                    val maxProgressValue: Int
                                    // The signed rounded values are compared, and absoluteValue is
                                    // applied only to the winner. Example: left 42.6 rounds to 43
                                    // and right 38.2 rounds to 38, so 43 > 38 gives the left label
                                    // and 43. When both are equal, including both 0, the right
                                    // side wins.
                                    if (maxSpeedProgress > averageSpeedProgress) {
                                        sideTextId = R.string.left
                                        maxProgressValue = maxSpeedProgress.absoluteValue
                                    } else {
                                        sideTextId = R.string.right
                                        maxProgressValue = averageSpeedProgress.absoluteValue
                                    }
                                    TitleLabel(
                                        textId = R.string.touch_dashboard_values,
                                    )
                                    // The arguments are positional, so their order must match
                                    // SessionDetailRecapTable's parameter order. The three
                                    // acceleration arguments are passed in the order Z, X, Y.
                                    SessionDetailRecapTable(
                                        recapData?.timeMs,
                                        recapData?.altitude,
                                        recapData?.maxSpeed,
                                        maxProgressValue,
                                        sideTextId,
                                        recapData?.maxZAcceleration?.value,
                                        recapData?.maxXAcceleration?.value,
                                        recapData?.maxYAcceleration?.value,
                                        needToScrollUp = {
                                            showDashboardCompareMenu.value = it
                                        },
                                        onIndexSelected = onRecapCellSelected,
                                    )
                                }
                                else -> {
                                    TitleLabel(
                                        textId = R.string.touch_dashboard_values,
                                    )
                                    // The comparison variant sends cell selection to
                                    // onRecapCellSelected and its toggle to onBestLapCellSelected.
                                    // That lets the caller tell a tap on the current lap apart
                                    // from a tap on the best lap.
                                    SessionDetailCompareRecap(
                                        firstRecapData = recapData,
                                        secondRecapData = bestRecapData,
                                        lap = bestDataProgress,
                                        needToScrollUp = {
                                            showDashboardCompareMenu.value = it
                                        },
                                        onIndexSelected = onRecapCellSelected,
                                        onToggle = onBestLapCellSelected,
                                    )
                                }
                            }
                        }
                        // This spacer and the lean section below are drawn even when locations is
                        // empty, unlike the dashboard block above.
                        spacerDoubleVertical(
                            size = dimensionResource(id = R.dimen.material_single),
                        )
                        // With a best lap, LeanPager gets both recaps and the current lap number.
                        // Otherwise the run block shows a single LeanCard for this session alone.
                        bestRecapData?.let {
                            LeanPager(
                                currentLapRecap = recapData,
                                bestLapRecap = it,
                                currentLap = bestDataProgress,
                            )
                        } ?: run {
                            // The same rounding and zero default as in the dashboard block. Here
                            // both signed values go to LeanCard without choosing a side and
                            // without absoluteValue.
                            val maxSpeedProgress =
                                recapData?.maxLeftLeanDeg?.value?.roundToInt() ?: 0
                            val averageSpeedProgress =
                                recapData?.maxRightLeanDeg?.value?.roundToInt() ?: 0
                            LeanCard(
                                leanLeft = maxSpeedProgress,
                                leanRight = averageSpeedProgress,
                                leanTitle = stringResource(id = R.string.lean_angle),
                                isActive = {
                                    showDashboardCompareMenu.value = true
                                },
                            )
                        }
                        Column {
                            spacerDoubleVertical(size = dimensionResource(id = R.dimen.material_quad))
                            // Model and brand come from the session, while the bike model object
                            // is a separate parameter. Either one can be null on its own.
                            DiabloSessionBikeCard(
                                bikeModel = bike,
                                modelName = session?.motorbikeModel,
                                bikeTypeName = session?.motorbikeBrand
                            )
                            TitleLabel(
                                modifier = Modifier.padding(
                                    vertical = dimensionResource(id = R.dimen.material_triple),
                                ),
                                textId = R.string.session_rating_title,
                            )
                            // The rating bar is shown only once the session has loaded, while its
                            // title above is always shown. Each chosen rating goes straight to
                            // onSessionReview.
                            session?.let {
                                DiabloRatingBar(
                                    rating = it.rating,
                                    onRatingSelected = { rating ->
                                        onSessionReview(rating)
                                    }
                                )
                            }
                            when {
                                // ROAD sessions get a photos section framed by fifth-size spacers.
                                // Other types, including a null session, get a single triple
                                // spacer instead, so the note view still has space above it.
                                session?.type == UsageType.ROAD -> {
                                    spacerDoubleVertical(size = dimensionResource(id = R.dimen.material_fifth))
                                    TitleLabel(
                                        modifier = Modifier
                                            .padding(
                                                bottom = dimensionResource(id = R.dimen.material_double)
                                            ),
                                        textId = R.string.your_photos,
                                    )
                                    SessionDetailPictureSection(
                                        pictures = pictures,
                                        onPictureClicked = {
                                            onOpenPictures(listOf(it))
                                        },
                                        onPictureAdded = onAddPicture,
                                        onPictureDeleted = onDeletePicture
                                    )
                                    spacerDoubleVertical(size = dimensionResource(id = R.dimen.material_fifth))
                                }
                                else -> {
                                    spacerDoubleVertical(size = dimensionResource(id = R.dimen.material_triple))
                                }
                            }
                            // The note view is shown even when session is null, and then receives
                            // a null note. A tap asks the caller to edit the note.
                            DiabloNoteView(
                                note = session?.notes,
                                onClick = {
                                    onEditNote()
                                }
                            )
                            spacerDoubleVertical(size = dimensionResource(id = R.dimen.material_quad))
                            // The share action sends the session id, which is null when the
                            // session has not loaded. The caller must handle a null id.
                            diabloButtonRedRounded(
                                text = R.string.share,
                                onClick = {
                                    onShareClick(session?.sessionId)
                                },
                            )
                            // The compare button appears only for TRACK sessions with at least two
                            // laps. A missing laps list counts as 0 and hides it.
                            if (session?.type == UsageType.TRACK && (session?.laps?.size ?: 0) > 1) {
                                spacerDoubleVertical(size = dimensionResource(id = R.dimen.material_double))
                                diabloButtonRedRounded(
                                    modifier = Modifier.fillMaxWidth(),
                                    text = if (bestRecapData != null) {
                                        R.string.best_lap
                                    } else {
                                        R.string.compare
                                    },
                                    onClick = {
                                        if (bestRecapData == null) {
                                            // The analytics event is sent only when no best lap is
                                            // loaded yet, that is, when the user taps compare. Its
                                            // configuration lambda is empty.
                                            trackAnalyticsEvent("tracks_activity_diablo") {
                                            }
                                        }
                                        showGpsCompareMenu.value = true
                                    }
                                )
                            }
                            // This bottom spacer is drawn for every session, whether or not the
                            // compare button is shown.
                            spacerDoubleVertical(size = dimensionResource(id = R.dimen.material_quad))
                        }
                    }
                }
                // Aligned to the top-right of the inner Box and padded like the content column.
                // The rotation animation therefore sits level with the top of the content below
                // the map.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(dimensionResource(id = R.dimen.material_triple)),
                ) {
                    when {
                        // The landscape rotation animation is shown only when there are points to
                        // draw. A session without locations offers no landscape view.
                        locations.isNotEmpty() -> {
                            // The composition is loaded from a raw resource and remembered across
                            // recompositions. It is read through the by delegate, so
                            // LottieAnimation gets its current value.
                            val composition by rememberLottieComposition(
                                LottieCompositionSpec.RawRes(R.raw.landscape_rotation)
                            )
                            // iterations = 1 plays the rotation hint once and does not loop. The
                            // clickable on the 48 dp area is what starts the landscape view.
                            LottieAnimation(
                                composition = composition,
                                contentScale = ContentScale.FillBounds,
                                modifier = Modifier
                                    .size(48.dp)
                                    .clickable {
                                        onLandscapeClick()
                                    },
                                iterations = 1,
                            )
                        }
                    }
                }
            }
        }
        // Best lap and cancel both close the menu and report the choice through onCompareChange as
        // true or false. The fab only closes the menu and does not call onCompareChange.
        CompareMenu(
            visible = showGpsCompareMenu.value,
            onBestLapClick = {
                showGpsCompareMenu.value = false
                onCompareChange(true)
            },
            onCancelClick = {
                showGpsCompareMenu.value = false
                onCompareChange(false)
            },
            onFabClick = {
                showGpsCompareMenu.value = false
            },
        )
    }
}
