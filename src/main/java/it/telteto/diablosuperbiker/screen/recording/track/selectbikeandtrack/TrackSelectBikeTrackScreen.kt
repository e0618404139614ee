/*
 * Shows the screen shown before a track recording starts. It has a track card, a bike card, an
 * optional background alert and a start button, all inside a bottom sheet scaffold whose hidden
 * sheet lists tracks or bikes. TrackSelectBikeTrackScreen owns the sheet state, a coroutine scope
 * and a remembered OpenBikeOrTrack value, and the sheet content reads that value to pick which
 * list to compose. The body is PreferredBikeAndTrackScreen, which passes card taps upward as
 * OpenBikeOrTrack values.
 */
package it.telteto.diablosuperbiker.screen.recording.track.selectbikeandtrack

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.section.BikeSelectionSheet
import it.telteto.diablosuperbiker.compose.section.TrackSelectionSheet
import it.telteto.diablosuperbiker.compose.view.DiabloGenericCard
import it.telteto.diablosuperbiker.compose.view.DiabloGarageCard
import it.telteto.diablosuperbiker.compose.view.diabloButtonRedRounded
import it.telteto.diablosuperbiker.compose.view.spacerDoubleHorizontal
import it.telteto.diablosuperbiker.compose.view.titleSmallWithText
import it.telteto.diablosuperbiker.compose.view.DiabloTrackCard
import it.telteto.diablosuperbiker.domain.model.BikeModel
import it.telteto.diablosuperbiker.domain.model.TrackModel
import app.theme.AppTypography

/**
 * Stateless layout. The two clickable flags only decide whether each card's change action is wired
 * or passed as null, and tapping a card always forwards its OpenBikeOrTrack value.
 */
@Composable
fun PreferredBikeAndTrackScreen(
    bike: BikeModel,
    track: TrackModel?,
    isStartEnabled: Boolean,
    showBgAlert: Boolean,
    onStartSelected: () -> Unit,
    onOpenBikeOrTrack: ((OpenBikeOrTrack) -> Unit)? = null,
    isBikeCardClickable: Boolean = false,
    isTrackCardClickable: Boolean = false,
    onChangeTire: () -> Unit
) {
    // SpaceBetween keeps the cards at the top and pushes the start button to the bottom of the
    // full-size column.
    Column(
        modifier = Modifier
            .padding(dimensionResource(R.dimen.material_double))
            .fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        spacerDoubleHorizontal()
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .padding(
                    bottom = dimensionResource(R.dimen.material_quad)
                )
        ) {
            titleSmallWithText(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.ready_to_start),
                textStyle = AppTypography.captionItalic,
                textColor = R.color.white,
                textAlign = TextAlign.Center
            )
            spacerDoubleHorizontal()
            titleSmallWithText(text = stringResource(R.string.is_your_favorite_bike_and_track), textStyle = AppTypography.bodyBook, textAlign = TextAlign.Center)
            spacerDoubleHorizontal()

            // When isTrackCardClickable is false, onChangeTrack is null but onTrackClicked still
            // sends IsTrack. If onOpenBikeOrTrack is null, the safe call makes both taps do
            // nothing. A null track is passed to the card unchanged.
            DiabloTrackCard(
                track = track,
                onTrackClicked = {
                    onOpenBikeOrTrack?.invoke(OpenBikeOrTrack.IsTrack)
                },
                onChangeTrack = if (isTrackCardClickable.not()) null else {
                    {
                        onOpenBikeOrTrack?.invoke(OpenBikeOrTrack.IsTrack)
                    }
                }
            )
            spacerDoubleHorizontal()
            // Follows the same pattern as the track card, using IsBike. onEditClicked goes
            // straight to onChangeTire whatever the clickable flag is.
            DiabloGarageCard(
                bike = bike,
                onBikeClicked = {
                    onOpenBikeOrTrack?.invoke(OpenBikeOrTrack.IsBike)
                },
                onEditClicked = onChangeTire,
                onChangeClicked = if (isBikeCardClickable.not()) null else {
                    {
                        onOpenBikeOrTrack?.invoke(OpenBikeOrTrack.IsBike)
                    }
                }
            )

            // The spacer sits inside the condition, so no empty gap is left when the alert is
            // hidden.
            if (showBgAlert) {
                spacerDoubleHorizontal()
                DiabloGenericCard(iconRes = R.drawable.alert, textRes = R.string.enable_bg_from_setting_label)
            }
        }
        diabloButtonRedRounded(
            text = R.string.start,
            enabled = isStartEnabled,
            onClick = { onStartSelected() }
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TrackSelectBikeTrackScreen(
    modifier: Modifier = Modifier,
    isStartEnabled: Boolean,
    bike: BikeModel?,
    track: TrackModel?,
    bikes: List<BikeModel>,
    tracks: List<TrackModel>,
    onBikeSelected: (position: Int) -> Unit,
    onTrackSelected: (position: Int) -> Unit,
    onStartSelected: () -> Unit,
    onChangeTire: () -> Unit,
    showBgAlert: Boolean
) {
    // state per Bottom Sheet Scaffold
    val scope = rememberCoroutineScope()
    // The scaffold state and the scope are passed together to each closure built below.
    val sheetState = rememberBottomSheetScaffoldState()

    // Select bike oppure track?
    val selected = remember {
        // Starts as IsTrack, so before any card tap the sheet content is the track list. The value
        // survives recomposition.
        mutableStateOf(OpenBikeOrTrack.IsTrack)
    }
    // A sheetPeekHeight of 0.dp hides the sheet completely when it is collapsed. All four colours
    // use the same background resource.
    BottomSheetScaffold(
        modifier = modifier.fillMaxSize(),
        scaffoldState = sheetState,
        sheetBackgroundColor = colorResource(id = R.color.background),
        backgroundColor = colorResource(id = R.color.background),
        contentColor = colorResource(id = R.color.background),
        sheetContentColor = colorResource(id = R.color.background),
        sheetPeekHeight = 0.dp,
        sheetContent = {
            if (selected.value == OpenBikeOrTrack.IsTrack) {
                // Only one sheet is composed at a time, because the two conditions test different
                // values of selected.
                TrackSelectionSheet(
                    tracks = tracks,
                    onDismissSheet = TrackSelectBikeTrackScreenTrackSelectBikeTrackScreenClosure1x1(sheetState, scope),
                    onTrackSelected = TrackSelectBikeTrackScreenTrackSelectBikeTrackScreenClosure1x2(
                        onTrackSelected,
                        scope,
                        sheetState
                    )
                )
            }
            if (selected.value == OpenBikeOrTrack.IsBike) {
                BikeSelectionSheet(
                    bikes = bikes,
                    onDismissSheet = TrackSelectBikeTrackScreenTrackSelectBikeTrackScreenClosure1x3(sheetState, scope),
                    onBikeSelected = TrackSelectBikeTrackScreenTrackSelectBikeTrackScreenClosure1x4(
                        onBikeSelected,
                        scope,
                        sheetState
                    )
                )
            }
        }
    ) {
        // When bike is null the body stays empty, with no cards and no start button, even if track
        // is set.
        bike?.let {
            // A change action is offered only when there is something to switch to. With one bike,
            // 1 > 1 is false and the bike card gets a null change callback; with two bikes it
            // becomes true. Tracks work the same way.
            val isBikeCardClickable = bikes.size > 1
            val isTrackCardClickable = tracks.size > 1
            // Because it is keyed on onStartSelected, the wrapper is rebuilt only when a different
            // callback instance arrives.
            val onStart = remember(onStartSelected) {
                TrackSelectBikeTrackScreenTrackSelectBikeTrackScreenClosure2x1x1(onStartSelected)
            }
            // selected, both lists, the scope and sheetState all go into the closure passed as
            // onOpenBikeOrTrack. Apart from the sheet content reading it, this is the only place
            // selected is handed on.
            PreferredBikeAndTrackScreen(
                bike = bike,
                track = track,
                isStartEnabled = isStartEnabled,
                showBgAlert = showBgAlert,
                onStartSelected = onStart,
                onOpenBikeOrTrack = TrackSelectBikeTrackScreenTrackSelectBikeTrackScreenClosure2x2(
                    selected,
                    tracks,
                    scope,
                    bikes,
                    sheetState
                ),
                isBikeCardClickable = isBikeCardClickable,
                isTrackCardClickable = isTrackCardClickable,
                onChangeTire = onChangeTire
            )
        }
    }
}
