/*
 * Draws the cards used in session lists, the track card, a sample track-info card and the recap
 * cells. Both session cards route a tap by session status: a processed session reports its id to
 * onSessionClicked, a local one calls onRefreshSessionUpload, and any other status ignores the
 * tap. The same status also chooses the body: an upload prompt, the full summary, or a
 * not-elaborated placeholder. The history card shows a stats row built from values computed before
 * its Card, while the home card has a fixed height and shows distance and elapsed time. The track
 * card grows and adds a change-track action only when that callback is given.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import format.formatDate
import format.formatElapsedTime
import format.formatLapTime
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.domain.entity.LengthMeasure
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.entity.SessionStatus
import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.domain.model.SessionDetailModel
import it.telteto.diablosuperbiker.domain.model.TrackModel
import it.telteto.diablosuperbiker.domain.model.WeatherModel
import it.telteto.diablosuperbiker.domain.model.TemperatureModel
import it.telteto.diablosuperbiker.domain.entity.TemperatureMeasure
import it.telteto.diablosuperbiker.domain.entity.Weather
import kotlin.math.roundToInt
import app.theme.AppTypography
import units.lengthUnitRes
import units.speedFormatRes
import units.temperatureFormatRes

/**
 * Stored composable lambda with a fixed key whose body draws nothing.
 */
internal val sessionCardLambda1 = composableLambdaInstance(-292358808, false) { _: Composer, _: Int ->
}

/**
 * Second stored composable lambda with its own fixed key; its body also draws nothing.
 */
internal val sessionCardLambda2 = composableLambdaInstance(-1742491260, false) { _: Composer, _: Int ->
}

//region Session Card
/**
 * Method that handle the view of a Session card.
 *
 * @param session is the historical session model
 * @param system measurement system
 * @param onSessionClicked callback to handle session clicking
 * @param onRefreshSessionUpload callback to handle session upload on refreshing
 */
@Composable
fun DiabloHistorySessionCard(
    session: SessionDetailModel,
    system: MeasurementSystem?,
    onSessionClicked: (Long?) -> Unit,
    onRefreshSessionUpload: () -> Unit
) {
    // Road sessions show the travelled distance, the others the best lap
    val (avgDataText, avgDataTitle) = if (session.type == UsageType.ROAD) {
        // The distance uses "%.1f" in the device's default locale, so 12.345 km becomes "12.3" or
        // "12,3" inside km_arg. Any unit other than MILE, including a missing unit, falls back to
        // the kilometre string.
        Pair(
            stringResource(
                id = when (session.travelledDistance?.unit) {
                    LengthMeasure.MILE -> R.string.mi_arg
                    else -> R.string.km_arg
                }, session.travelledDistance?.let { "%.1f".format(it.value) }.toString()
            ),
            R.string.distance
        )
    } else {
        // For track sessions the best lap is formatted by formatLapTime and followed by the
        // lowercased "min" string, under the "best" title.
        Pair(
            "${session.bestLapTimeMs?.let { formatLapTime(it) }}${stringResource(R.string.min).lowercase()}",
            R.string.best
        )
    }

    // Declared with var because both branches below always replace the empty text and the zero
    // title.
    var (rollMaxText, rollMaxTitle) =
        Pair("", 0)

    // Lean angles are rounded to whole degrees, and a missing side counts as 0. For example, 42.6
    // becomes 43.
    val leftLean = session.maxLeftLeanDeg?.value?.roundToInt() ?: 0
    val rightLean = session.maxRightLeanDeg?.value?.roundToInt() ?: 0

    // Only a strictly larger left lean shows the left string. Ties, including both sides missing,
    // show the right value: left 42.6 and right 43.2 both round to 43, so the card shows "right
    // 43".
    if (leftLean > rightLean) {
        rollMaxText = stringResource(id = R.string.max_roll_degree_left, leftLean)
        rollMaxTitle = R.string.max_lean
    } else {
        rollMaxText = stringResource(id = R.string.max_roll_degree_right, rightLean)
        rollMaxTitle = R.string.max_lean
    }


    // Taps are routed by status, not by what is drawn: PROCESSED opens the session by id, LOCAL
    // retries the upload, and every other status makes the card inert.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = {
                when (session.status) {
                    SessionStatus.PROCESSED -> {
                        onSessionClicked(session.sessionId)
                    }
                    SessionStatus.LOCAL -> {
                        onRefreshSessionUpload()
                    }
                    else -> Unit
                }

            })
            .semantics { },
        shape = RoundedCornerShape(10), backgroundColor = colorResource(
            R.color.card_background
        ),
        elevation = 0.dp,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Center
            ) {
                // The body switches on the same status as the click handler, so what the card
                // offers and what a tap does stay matched.
                when (session.status) {
                    // A local session shows only an upload prompt, at card_height, in place of its
                    // data.
                    SessionStatus.LOCAL -> {
                        Row(
                            modifier = Modifier
                                .padding(end = dimensionResource(R.dimen.material_double))
                                .height(dimensionResource(R.dimen.card_height)),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The weights 0.15 and 0.6 share the row between icon and text in a 1
                            // to 4 ratio: the icon gets 20% of the width and the text gets 80%.
                            Icon(
                                imageVector = ImageVector.vectorResource(id = 2131230929),
                                contentDescription = null,
                                modifier = Modifier.weight(0.15f),
                                tint = colorResource(R.color.red_telteto)
                            )
                            Text(
                                text = stringResource(R.string.click_to_send_session).uppercase(),
                                modifier = Modifier.weight(0.6f),
                                color = colorResource(R.color.white),
                                textAlign = TextAlign.Center,
                                style = AppTypography.captionItalic
                            )
                        }
                    }

                    // A processed session shows a header with thumbnail, date and weather, then a
                    // three-cell stats row, a full-width divider, and the motorbike brand and
                    // model.
                    SessionStatus.PROCESSED -> {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            DiabloSessionImageThumb(session.previewImgUrl)
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                verticalArrangement = Arrangement.SpaceEvenly
                            ) {
                                Column {
                                    Row(
                                        modifier = Modifier
                                            .padding(end = dimensionResource(R.dimen.material_single))
                                            .fillMaxWidth(),
                                        horizontalArrangement = Arrangement.SpaceBetween
                                    ) {
                                        // A null measurement system falls back to METRIC when
                                        // formatting the start date.
                                        Text(
                                            text = formatDate(
                                                session.startedAt,
                                                system ?: MeasurementSystem.METRIC,
                                                2
                                            ),
                                            color = colorResource(R.color.white_50),
                                            fontSize = 14.sp,
                                            style = AppTypography.captionBook
                                        )
                                        // The weather icon and temperature sit together at the
                                        // right end of the header row. A missing weather gives a
                                        // null weather state to WeatherIcon and a null temperature
                                        // to temperatureFormatRes.
                                        Row(verticalAlignment = Alignment.CenterVertically) {
                                            val weather = session.weather
                                            WeatherIcon(
                                                Modifier
                                                    .padding(end = dimensionResource(R.dimen.material_half))
                                                    .size(20.dp),
                                                weather?.weatherState
                                            )
                                            // The temperature is truncated toward zero by toInt,
                                            // so 21.8 shows as 21. A missing value shows 0.
                                            ColoredLabel(
                                                text = stringResource(
                                                    temperatureFormatRes(weather?.temperature),
                                                    weather?.temperature?.value?.toInt() ?: 0
                                                ),
                                                style = AppTypography.captionBook,
                                                colorRes = R.color.white_50
                                            )
                                        }
                                    }
                                    // The same start date is drawn again here in bold white, on up
                                    // to two lines. With softWrap off, a long date is cut with an
                                    // ellipsis rather than wrapped.
                                    Text(
                                        text = formatDate(session.startedAt, system ?: MeasurementSystem.METRIC, 2),
                                        color = colorResource(R.color.white),
                                        fontWeight = FontWeight.Bold,
                                        overflow = TextOverflow.Ellipsis,
                                        softWrap = false,
                                        maxLines = 2,
                                        style = AppTypography.labelBold
                                    )
                                }
                            }
                        }
                        // The three stats cells are split by 1dp-wide, 35dp-tall dividers and
                        // spaced evenly with SpaceAround.
                        Row(
                            modifier = Modifier
                                .padding(horizontal = dimensionResource(R.dimen.material_double))
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceAround,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            SessionRecapCell(avgDataText, avgDataTitle)
                            DiabloDividerHeight(modifier = Modifier.height(35.dp), width = 1f)
                            SessionRecapCell(rollMaxText, rollMaxTitle)
                            DiabloDividerHeight(modifier = Modifier.height(35.dp), width = 1f)
                            val maxSpeed = session.maxSpeed
                            // Only an exact 0.0 shows "--". Any other value is rounded, so 87.5
                            // shows as 88 in the speed format chosen by speedFormatRes.
                            val maxSpeedText = if (maxSpeed.value == 0.0) {
                                "--"
                            } else {
                                stringResource(
                                    speedFormatRes(maxSpeed),
                                    maxSpeed.value.roundToInt().toString()
                                )
                            }
                            // Only the max-speed title is ellipsized. The other two titles may
                            // overflow their 30% width cap without an ellipsis.
                            SessionRecapCell(maxSpeedText, R.string.max_speed, true)
                        }
                        // The 1dp line separates the stats row from the motorbike row, inset by
                        // material_single on every side.
                        DiabloDividerFullWidth(
                            modifier = Modifier
                                .padding(dimensionResource(R.dimen.material_single))
                                .fillMaxWidth(),
                            height = 1f
                        )
                        // The brand is shown in full. The model is kept to a single line and ends
                        // in an ellipsis when it is too long.
                        Row(
                            modifier = Modifier
                                .padding(horizontal = dimensionResource(R.dimen.material_double))
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            TextLabel(
                                text = session.motorbikeBrand,
                                colorRes = R.color.white,
                                style = AppTypography.captionMedium
                            )
                            TextLabel(
                                modifier = Modifier.padding(start = dimensionResource(R.dimen.material_single)),
                                text = session.motorbikeModel,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                colorRes = R.color.grey_dark_alpha_70,
                                style = AppTypography.captionMedium
                            )
                        }
                    }

                    else -> {
                        // Any status other than LOCAL or PROCESSED shows an empty thumbnail and
                        // the not-elaborated text, and the card ignores taps.
                        Row(
                            modifier = Modifier
                                .padding(end = dimensionResource(R.dimen.material_double))
                                .height(dimensionResource(R.dimen.card_height)),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            DiabloSessionImageThumb(null)
                            Text(
                                text = stringResource(R.string.session_not_elaborated).uppercase(),
                                modifier = Modifier.weight(0.6f),
                                color = colorResource(R.color.white),
                                style = AppTypography.captionItalic
                            )
                        }
                    }
                }
            }
        }
    )
}

/**
 * Method that handle the view of a Session card.
 *
 * @param session is the historical session model
 * @param system measurement system
 * @param onSessionClicked callback to handle session clicking
 * @param onRefreshSessionUpload callback to handle upload on refresh click
 */
@Composable
fun DiabloHomeSessionCard(
    session: SessionDetailModel,
    system: MeasurementSystem?,
    onSessionClicked: (Long?) -> Unit,
    onRefreshSessionUpload: () -> Unit
) {
    // Unlike the history card, this card has a fixed card_height, and its content is placed
    // directly in the Card without padding.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.card_height))
            .clickable(onClick = {
                when (session.status) {
                    SessionStatus.PROCESSED -> {
                        onSessionClicked(session.sessionId)
                    }
                    SessionStatus.LOCAL -> {
                        onRefreshSessionUpload()
                    }
                    else -> Unit
                }
            }),
        shape = RoundedCornerShape(10), backgroundColor = colorResource(
            R.color.card_background
        ),
        elevation = 0.dp,
        content = {
            when (session.status) {
                // A local session shows the same upload prompt as the history card, but here the
                // text keeps its default alignment.
                SessionStatus.LOCAL -> {
                    Row(
                        modifier = Modifier
                            .padding(end = dimensionResource(R.dimen.material_double))
                            .height(dimensionResource(R.dimen.card_height)),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            imageVector = ImageVector.vectorResource(id = 2131230929),
                            contentDescription = null,
                            modifier = Modifier.weight(0.15f),
                            tint = colorResource(R.color.red_telteto)
                        )
                        Text(
                            text = stringResource(R.string.click_to_send_session).uppercase(),
                            modifier = Modifier.weight(0.6f),
                            color = colorResource(R.color.white),
                            style = AppTypography.captionItalic
                        )
                    }
                }

                // The elapsed time between start and stop gets a trailing space so it does not run
                // into the "time" label that follows it.
                SessionStatus.PROCESSED -> {
                    val elapsedTime = formatElapsedTime(session.startedAt, session.stoppedAt) + " "
                    // The content fills the fixed card height: the thumbnail on the left, and on
                    // the right a column that spaces the date lines and the distance/time row
                    // evenly.
                    Column(modifier = Modifier.fillMaxSize()) {
                        Row(
                            modifier = Modifier.height(dimensionResource(R.dimen.card_height)),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            DiabloSessionImageThumb(session.previewImgUrl)
                            Column(
                                modifier = Modifier.fillMaxSize(),
                                verticalArrangement = Arrangement.SpaceEvenly
                            ) {
                                Column {
                                    Row(
                                        modifier = Modifier
                                            .padding(end = dimensionResource(R.dimen.material_single))
                                            .fillMaxWidth(),
                                        horizontalArrangement = Arrangement.SpaceBetween
                                    ) {
                                        Text(
                                            text = formatDate(
                                                session.startedAt,
                                                system ?: MeasurementSystem.METRIC,
                                                2
                                            ),
                                            color = colorResource(R.color.white_50),
                                            fontSize = 14.sp,
                                            style = AppTypography.captionBook
                                        )
                                    }
                                    Text(
                                        text = formatDate(session.startedAt, system ?: MeasurementSystem.METRIC, 2),
                                        color = colorResource(R.color.white),
                                        fontWeight = FontWeight.Bold,
                                        overflow = TextOverflow.Ellipsis,
                                        softWrap = false,
                                        maxLines = 2,
                                        style = AppTypography.labelBold
                                    )
                                }
                                Row(
                                    modifier = Modifier
                                        .padding(end = dimensionResource(R.dimen.material_single))
                                        .fillMaxWidth(),
                                    horizontalArrangement = Arrangement.SpaceBetween
                                ) {
                                    // The distance is rounded to whole units and followed by a
                                    // space, so 12.6 shows as "13 " before the unit label.
                                    Row {
                                        val distance = session.travelledDistance
                                        Text(
                                            text = "${distance?.value?.roundToInt()} ",
                                            color = colorResource(R.color.white),
                                            fontSize = 14.sp,
                                            fontWeight = FontWeight.SemiBold,
                                            style = AppTypography.captionBook
                                        )
                                        // The unit label comes from lengthUnitRes. When the
                                        // distance or its unit is missing, the extended kilometre
                                        // string is used instead.
                                        Text(
                                            text = stringResource(
                                                distance?.unit?.let { lengthUnitRes(it) }
                                                    ?: R.string.km_extended
                                            ),
                                            color = colorResource(R.color.white_50),
                                            fontSize = 14.sp,
                                            style = AppTypography.labelBold
                                        )
                                    }
                                    Row {
                                        Text(
                                            text = elapsedTime,
                                            color = colorResource(R.color.white),
                                            fontSize = 14.sp,
                                            fontWeight = FontWeight.SemiBold,
                                            style = AppTypography.captionBook
                                        )
                                        Text(
                                            text = stringResource(R.string.time),
                                            color = colorResource(R.color.white_50),
                                            fontSize = 14.sp,
                                            style = AppTypography.captionBook
                                        )
                                    }
                                }
                            }
                        }
                    }
                }

                else -> {
                    // Other statuses fall back to the placeholder thumbnail and the not-elaborated
                    // text, and the card ignores taps.
                    Row(
                        modifier = Modifier
                            .padding(end = dimensionResource(R.dimen.material_double))
                            .height(dimensionResource(R.dimen.card_height)),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        DiabloSessionImageThumb(null)
                        Text(
                            text = stringResource(R.string.session_not_elaborated).uppercase(),
                            modifier = Modifier.weight(0.6f),
                            color = colorResource(R.color.white),
                            style = AppTypography.captionItalic
                        )
                    }
                }
            }
        }
    )
}
//endregion

//region Track Card
/**
 * Method that handle the view of a Track card.
 *
 * @param track is the current track
 * @param onTrackClicked callback to handle track clicking
 * @param onChangeTrack optional callback to handle the track change; when set the card is expanded
 */
@Composable
fun DiabloTrackCard(track: TrackModel?, onTrackClicked: (Int?) -> Unit, onChangeTrack: (() -> Unit)? = null) {
    // Passing onChangeTrack picks the expanded height. This height also applies to the empty
    // placeholder below when the track is null.
    val cardHeight = if (onChangeTrack != null) {
        dimensionResource(R.dimen.card_height_expanded)
    } else {
        dimensionResource(R.dimen.card_height)
    }
    // The let block yields Unit from Card, which is non-null, so the elvis placeholder is drawn
    // only when track itself is null.
    track?.let { t ->
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .height(cardHeight)
                .clickable { onTrackClicked(t.id) },
            shape = RoundedCornerShape(10),
            backgroundColor = colorResource(R.color.card_background),
            elevation = 0.dp
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                // The top row is held at card_height, so in the expanded card the extra height
                // goes to the change-track section below it.
                Row(
                    modifier = Modifier.height(dimensionResource(R.dimen.card_height)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    DiabloSessionImageThumb(t.trackImgUrl)
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.SpaceEvenly
                    ) {
                        Column {
                            Text(
                                text = t.name.uppercase(),
                                color = colorResource(R.color.white_50),
                                style = AppTypography.labelBold
                            )
                        }
                        Row(
                            modifier = Modifier
                                .padding(end = dimensionResource(R.dimen.material_single))
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The city takes 80% of the row's width, and the flag icon sits after
                            // it with material_half padding.
                            TitleLabel(Modifier.weight(0.8f), t.city)
                            Image(
                                painter = painterResource(R.drawable.ic_track_flag),
                                contentDescription = null,
                                modifier = Modifier.padding(dimensionResource(R.dimen.material_half))
                            )
                        }
                    }
                }

                // The change-track section appears only when the callback is set, which keeps it
                // in step with the expanded height chosen above.
                onChangeTrack?.let { onChange ->
                    Column(
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(R.dimen.material_single),
                                end = dimensionResource(R.dimen.material_single)
                            )
                            .wrapContentHeight(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        DiabloDividerFullWidth(height = 1f)
                        // This label has its own clickable, so taps on it go to onChange, while
                        // taps anywhere else on the card go to onTrackClicked.
                        TextLabel(
                            modifier = Modifier
                                .padding(dimensionResource(R.dimen.material_single))
                                .clickable { onChange() },
                            text = stringResource(R.string.change_track),
                            colorRes = R.color.white,
                            style = AppTypography.buttonBold
                        )
                    }
                }
            }
        }
    } ?: Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(cardHeight),
        shape = RoundedCornerShape(10),
        backgroundColor = colorResource(R.color.card_background),
        elevation = 0.dp
    ) {
        // With no track, the card shows only an empty thumbnail and has no click handler.
        Row(verticalAlignment = Alignment.CenterVertically) {
            DiabloSessionImageThumb(null)
        }
    }
}
//endregion

//region Track Info Card
@Composable
fun TrackInfoCard() {
    // Shows TrackControlInfo with fixed sample data: 0.0 °C for both temperatures, sunny weather,
    // and offline.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(), shape = RoundedCornerShape(10), backgroundColor = colorResource(
            R.color.card_background
        ), elevation = 0.dp, content = {
            Box(
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 24.dp),
                contentAlignment = Alignment.TopStart
            ) {
                TrackControlInfo(
                    WeatherModel(TemperatureModel(0.0, TemperatureMeasure.CELSIUS), TemperatureModel(0.0, TemperatureMeasure.CELSIUS), Weather.SUN),
                    isOnline = false
                )
            }
        }
    )
}

/**
 * Draws a value above its title, both at 14sp. The title's width cap scales with the screen, so a
 * 360dp-wide screen limits it to 108dp. Because softWrap is off and maxLines is 1, an overlong
 * title is clipped, or ellipsized when ellipsizeTitle is true.
 */
@Composable
fun SessionRecapCell(
    value: String,
    titleRes: Int,
    ellipsizeTitle: Boolean = false
) {
    Column {
        Text(
            text = value,
            color = colorResource(R.color.white),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            style = AppTypography.titleBold
        )
        // The title never takes more than 30% of the screen width
        Text(
            text = stringResource(titleRes),
            modifier = Modifier
                .widthIn(max = (LocalConfiguration.current.screenWidthDp * 0.3f).dp),
            color = colorResource(R.color.white_50),
            fontSize = 14.sp,
            overflow = if (ellipsizeTitle) TextOverflow.Ellipsis else TextOverflow.Visible,
            softWrap = false,
            maxLines = 1,
            style = AppTypography.labelBold
        )
    }
}
//endregion
