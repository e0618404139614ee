/*
 * Renders the session detail content from sessionViewModel's LiveData state, recomposing on each
 * emission and mirroring isLoading into the fragment's progress indicator. While playViewModel's
 * state reports not playing, each pass copies the route, best-lap locations, duration and saved
 * playback position into playViewModel and calls initTimer. In portrait it draws an optional lap
 * selector above SessionDetailScreen and sets the app bar's color and title through the view
 * binding. Otherwise, including before any state exists, it draws SessionDetailLandscapeScreen.
 * User actions go back through small closure objects that each hold the fragment.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource

import viewbindings.ComposeProgressAppBarBinding

import formatting.formatTitle

import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.view.LapsSelectorView
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.screen.session.detail.landscape.SessionDetailLandscapeScreen
import it.telteto.diablosuperbiker.screen.session.detail.portrait.SessionDetailScreen

import java.time.LocalTime
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.update

internal class SessionDetailFragmentOnViewCreatedClosure1x1(
    private val fragment: SessionDetailFragment,
    private val binding: ComposeProgressAppBarBinding
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // observeAsState subscribes for the composition's lifetime; value is null until stateLive
        // has emitted, and the null checks below handle that case.
        val state = fragment.sessionViewModel.stateLive.observeAsState().value

        state?.let {
            fragment.showProgress(it.isLoading)
        }

        // Read with .value rather than observed, so a change in playback state alone does not
        // trigger a recomposition here.
        val playState = fragment.playViewModel.stateLive.value
        // True only when a play state exists and playing is false; a null play state does not
        // count as released.
        val playerReleased = playState?.playing == false
        if (playerReleased) {
            fragment.playViewModel.routeDetails = state?.locations ?: emptyList()
            fragment.playViewModel.pendingDetails = state?.locationsBestLap

            // The duration is a time-of-day string, converted here to milliseconds
            val duration = state?.duration?.let {
                try {
                    // For example "00:01:30" gives 90 seconds, so 90000; unparsable text gives 0,
                    // and a null duration gives 0 through the elvis below.
                    LocalTime.parse(it).toSecondOfDay() * 1000
                } catch (e: Exception) {
                    0
                }
            } ?: 0
            fragment.playViewModel.totalSeconds = duration
            // Whole seconds from the millisecond duration, e.g. 90000 becomes 90.
            fragment.playViewModel.finishSecond =
                TimeUnit.MILLISECONDS.toSeconds(duration.toLong()).toInt()
            val currentPlayState = state?.currentPlayState
            currentPlayState?.let {
                // update swaps in a copy that restores location, next location, speed, seconds and
                // playing, keeping the flow's other fields.
                fragment.playViewModel._stateFlow.update { current ->
                    current.copy(
                        location = it.location,
                        nextLocation = it.nextLocation,
                        speed = it.speed,
                        seconds = it.seconds,
                        playing = it.playing
                    )
                }
            }
            // Called even when no saved play state exists, in which case it receives null.
            fragment.playViewModel.initTimer(currentPlayState)
        }

        // A null state takes the else branch, so the landscape layout is also what shows before
        // state arrives.
        if (state != null && state.screenOrientation == ScreenOrientation.PORTRAIT) {
            Column {
                val list = state.sessionDetail?.laps

                // Without laps neither the selector nor the app bar tint is applied, so the bar
                // keeps whatever color it already had.
                if (!list.isNullOrEmpty()) {
                    binding.appBar.appBar.setBackgroundColor(
                        fragment.resources.getColor(
                            R.color.laps_background,
                            null
                        )
                    )
                    Box(
                        Modifier
                            .background(colorResource(R.color.laps_background), RectangleShape)
                            .fillMaxWidth()
                    ) {
                        val screenPadding = Modifier.padding(
                            start = dimensionResource(R.dimen.material_triple),
                            bottom = dimensionResource(R.dimen.material_half)
                        )
                        // Passes the lap count, the best lap's number only when recapBestLap is
                        // set, the selected lap defaulting to 1, and the best lap's number if any
                        // lap is marked best.
                        LapsSelectorView(
                            screenPadding,
                            SessionDetailFragmentOnViewCreatedClosure1x1x2x1x1(fragment),
                            list.size,
                            if (state.recapBestLap != null) list.first { it.isBestLap == true }.lapNumber else null,
                            state.selectedLap ?: 1,
                            list.firstOrNull { it.isBestLap == true }?.lapNumber
                        )
                    }
                }
                SessionDetailScreen(
                    Modifier,
                    state.sessionDetail,
                    state.currentZoomLevel,
                    state.locations,
                    state.locationsBestLap,
                    state.timeLabel,
                    state.bike,
                    state.selectedLap,
                    state.recapData,
                    state.recapBestLap,
                    state.measurementSystem,
                    state.sessionPictures,
                    SessionDetailFragmentOnViewCreatedClosure1x1x2x2(fragment),
                    SessionDetailFragmentOnViewCreatedClosure1x1x2x3(fragment),
                    SessionDetailFragmentOnViewCreatedClosure1x1x2x4(fragment),
                    SessionDetailFragmentOnViewCreatedClosure1x1x2x5(fragment),
                    SessionDetailFragmentOnViewCreatedClosure1x1x2x6(fragment),
                    SessionDetailFragmentOnViewCreatedClosure1x1x2x7(fragment),
                    SessionDetailFragmentOnViewCreatedClosure1x1x2x8(fragment),
                    SessionDetailFragmentOnViewCreatedClosure1x1x2x9(fragment),
                    SessionDetailFragmentOnViewCreatedClosure1x1x2x10(fragment),
                    SessionDetailFragmentOnViewCreatedClosure1x1x2x11(fragment),
                    SessionDetailFragmentOnViewCreatedClosure1x1x2x12(fragment),
                    SessionDetailFragmentOnViewCreatedClosure1x1x2x13(
                        fragment
                    )
                )

                // Set on each recomposition; a missing name clears the title, and a missing
                // measurement system falls back to METRIC.
                binding.appBar.appBar.title = state.sessionDetail?.name?.let {
                    formatTitle(it, state.measurementSystem ?: MeasurementSystem.METRIC, 2)
                }
            }
        } else {
            // Fields may be null here; locations default to an empty list.
            SessionDetailLandscapeScreen(
                Modifier,
                state?.sessionDetail,
                state?.currentZoomLevel,
                state?.locationsBestLap,
                state?.locations ?: emptyList(),
                state?.selectedLap,
                state?.recapData,
                state?.recapBestLap,
                state?.measurementSystem,
                SessionDetailFragmentOnViewCreatedClosure1x1x3(fragment),
                SessionDetailFragmentOnViewCreatedClosure1x1x4(fragment),
                SessionDetailFragmentOnViewCreatedClosure1x1x5(fragment)
            )
        }
    }
}
