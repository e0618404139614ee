/*
 * Renders playback controls for a recorded session. It reads the PlayViewModel state LiveData as
 * Compose state, so each new emission recomposes the views. LandscapePlayer shows only a
 * play/pause button. SessionDetailPlayer adds the current speed, lean angle and elapsed time
 * beside a similar button. Each button picks its icon from the playing flag, may log an analytics
 * event with a ctaName for its layout, and then calls togglePlayback.
 */
package it.telteto.diablosuperbiker.compose.section

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import format.formatTime
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.view.DiabloDividerFullWidth
import it.telteto.diablosuperbiker.compose.view.caption
import it.telteto.diablosuperbiker.compose.view.captionText
import it.telteto.diablosuperbiker.compose.view.diabloButtonCircle
import it.telteto.diablosuperbiker.compose.view.indicatorLabel
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.viewmodel.PlayViewModel
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.roundToInt
import app.theme.AppTypography

/**
 * The caller's modifier is passed through unchanged. Before any state is emitted, playing is null,
 * so the play icon is shown.
 */
@Composable
fun LandscapePlayer(modifier: Modifier, model: PlayViewModel = viewModel()) {
    val playDetailState = model.stateLive.observeAsState()
    diabloButtonCircle(modifier, if (playDetailState.value?.playing == true) R.drawable.ic_pause_session else R.drawable.ic_play) {
        // Only a paused session that gets started again is tracked
        if (playDetailState.value?.playing == false) {
            trackAnalyticsEvent("tracks_activity_diablo") {
                param("ctaName", "graph_landscape_play")
            }
        }
        // Runs on every click, after the optional event, whether the state is null, playing or
        // paused.
        model.togglePlayback()
    }
}

@Composable
fun SessionDetailPlayer(system: MeasurementSystem?, model: PlayViewModel = viewModel()) {
    val playDetailState = model.stateLive.observeAsState()
    val location = playDetailState.value?.location
    // Falls back to 0 when no state or location has been emitted yet, so the label still shows a
    // number.
    val speed = location?.speed ?: 0
    // Rounds to the nearest whole degree. For example, -12.6 becomes -13: its sign picks the side
    // and its absolute value, 13, is shown.
    val lean = location?.let {
        (it.lean.roundToInt())
    } ?: 0
    // IntrinsicSize.Min makes the row as tall as its tallest child needs. This lets the
    // fillMaxHeight column and divider stretch to that height instead of the parent's.
    Row(
        modifier = Modifier
            .padding(dimensionResource(R.dimen.material_half))
            .height(IntrinsicSize.Min)
    ) {
        Column(modifier = Modifier.weight(1f).fillMaxHeight()) {
            Row(modifier = Modifier.fillMaxWidth()) {
                // With fill set to false, the label may be narrower than its weighted share, so
                // the value text sits right after it instead of at the row's end.
                caption(Modifier.weight(1f, false), R.string.speed, AppTypography.captionBook)
                captionText(
                    Modifier.padding(start = dimensionResource(R.dimen.material_half_mid)),
                    stringResource(when (system ?: MeasurementSystem.METRIC) {
                        MeasurementSystem.METRIC -> R.string.speed_km
                        MeasurementSystem.IMPERIAL -> R.string.speed_mi
                    }, speed.toString()),
                    AppTypography.captionBook,
                    R.color.yellow_telteto
                )
            }
            Row(modifier = Modifier.fillMaxWidth()) {
                captionText(
                    Modifier.weight(1f, false),
                    stringResource(R.string.lean_angle),
                    AppTypography.captionBook,
                    singleLine = true
                )
                captionText(
                    Modifier.padding(
                        start = dimensionResource(R.dimen.material_half_mid),
                        end = dimensionResource(R.dimen.material_half_mid)
                    ),
                    if (lean > 0) {
                        stringResource(R.string.max_roll_degree_short_right, abs(lean))
                    } else {
                        stringResource(R.string.max_roll_degree_short_left, abs(lean))
                    },
                    AppTypography.captionBook,
                    R.color.red_telteto
                )
            }
        }
        DiabloDividerFullWidth(Modifier.fillMaxHeight(1f))
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Seconds default to 0 and are converted to milliseconds for formatTime, so 90 becomes
            // 90000. By weight, this label takes three parts of the row to the button's one.
            indicatorLabel(
                Modifier.padding(dimensionResource(R.dimen.material_single)).weight(3f),
                formatTime(TimeUnit.SECONDS.toMillis((playDetailState.value?.seconds ?: 0).toLong())),
                style = AppTypography.titleBold
            )
            diabloButtonCircle(
                Modifier.size(dimensionResource(R.dimen.material_sixth)).weight(1f).aspectRatio(1f),
                if (playDetailState.value?.playing == true) R.drawable.ic_pause_session else R.drawable.ic_play
            ) {
                if (playDetailState.value?.playing == false) {
                    trackAnalyticsEvent("tracks_activity_diablo") {
                        param("ctaName", "graph_portrait_play")
                    }
                }
                model.togglePlayback()
            }
        }
    }
}
