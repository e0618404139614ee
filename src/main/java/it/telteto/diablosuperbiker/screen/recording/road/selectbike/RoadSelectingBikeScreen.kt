/*
 * Two composables lay out a screen for starting with a chosen bike. RoadSelectingBikeScreen wraps
 * a bottom sheet scaffold. The sheet lists the bikes, and the body shows RoadPreferredBikeScreen
 * for the given model, with an optional notice and a start button. Picking a bike in the sheet
 * reports an Int through OnBikeSelected and then collapses the sheet, while dismissing it only
 * collapses. One scaffold state and one coroutine scope per composition are shared by the sheet
 * callbacks and the card's detail handler.
 */
package it.telteto.diablosuperbiker.screen.recording.road.selectbike

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.compose.section.BikeSelectionSheet
import it.telteto.diablosuperbiker.compose.view.diabloButtonRedRounded
import it.telteto.diablosuperbiker.compose.view.DiabloGarageCard
import it.telteto.diablosuperbiker.compose.view.DiabloGenericCard
import it.telteto.diablosuperbiker.compose.view.spacerDoubleVertical
import it.telteto.diablosuperbiker.compose.view.titleSmallWithText
import it.telteto.diablosuperbiker.domain.model.BikeModel
import app.theme.AppTypography
import kotlinx.coroutines.launch

/**
 * Stateless body for a single bike: every action is handed back to the caller through the lambdas,
 * and the two optional lambdas default to null.
 */
@Composable
fun RoadPreferredBikeScreen(bike: BikeModel, backgroundEnabled: Boolean, onStartSelected: () -> Unit, onClickDetail: (() -> Unit)? = null, onChangeTire: (() -> Unit)? = null) {
    // SpaceBetween spreads the children over the full height, so the top spacer sits at the top
    // and the start button sits at the bottom.
    Column(
        modifier = Modifier
            .padding(dimensionResource(id = R.dimen.material_double))
            .fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        spacerDoubleVertical()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalAlignment = Alignment.Start
        ) {
            titleSmallWithText(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.ready_to_start),
                textColor = R.color.white,
                textAlign = TextAlign.Center,
            )

            titleSmallWithText(text = stringResource(id = R.string.is_your_favorite_bike), textStyle = AppTypography.bodyBook, textAlign = TextAlign.Center)
        }
        // The second argument is always a non-null lambda that does nothing when onClickDetail is
        // null, while the third is null in that same case.
        DiabloGarageCard(
            bike,
            { onClickDetail?.invoke() },
            if (onClickDetail != null) { { onClickDetail() } } else null,
            onChangeTire
        )
        // Whichever branch runs, the column keeps the same number of children, so the SpaceBetween
        // spacing does not shift when the notice is hidden.
        if (backgroundEnabled)
            DiabloGenericCard(iconRes = R.drawable.alert, textRes = R.string.enable_bg_from_setting_label)
        else
            spacerDoubleVertical()

        diabloButtonRedRounded(onClick = { onStartSelected() }, text = R.string.start)
    }
}

/**
 * The Int comes straight from BikeSelectionSheet's selection callback and is passed on unchanged.
 */
typealias OnBikeSelected = (Int)->Unit
@Composable
fun RoadSelectingBikeScreen(
    modifier: Modifier = Modifier,
    model: BikeModel?,
    bikes: List<BikeModel?>,
    backgroundEnabled: Boolean,
    onBikeSelected: OnBikeSelected,
    onStartSelected: () -> Unit,
    onChangeTire: () -> Unit,
) {
    // The scope is tied to this composition, so sheet animations launched from it are cancelled if
    // the screen leaves composition.
    val scope = rememberCoroutineScope()
    // The remembered state keeps the sheet's expanded or collapsed position across recompositions.
    val scaffoldState = rememberBottomSheetScaffoldState()

    BottomSheetScaffold(
        sheetContent = {
            BikeSelectionSheet(
                bikes = bikes,
                onDismissSheet = {
                    scope.launch {
                        // Collapsing is a suspend call, so it has to run inside the scope rather
                        // than directly in the callback.
                        scaffoldState.bottomSheetState.collapse()
                    }
                }) {
                // The selection is reported first, and the sheet collapse is then launched
                // asynchronously.
                onBikeSelected(it)
                scope.launch {
                    scaffoldState.bottomSheetState.collapse()
                }
            }
        },
        modifier = modifier.fillMaxSize(),
        scaffoldState = scaffoldState,
        // the sheet opens from the bike card only: no peeking edge over the start button
        sheetPeekHeight = 0.dp,
        sheetBackgroundColor = colorResource(id = R.color.background),
        backgroundColor = colorResource(id = R.color.background),
        contentColor = colorResource(id = R.color.background),
        sheetContentColor = colorResource(id = R.color.background)
    ) {
        // With a null model the body stays empty, but the sheet is still composed with the full
        // bike list.
        model?.let {
            RoadPreferredBikeScreen(
                bike = it,
                backgroundEnabled = backgroundEnabled,
                onStartSelected = { onStartSelected() },
                // Changing bike is only offered when there is more than one to choose from
                onClickDetail = if (bikes.size > 1) RoadSelectingBikeScreenRoadSelectingBikeScreenClosure2x1x2(scaffoldState, scope) else null,
                onChangeTire = onChangeTire
            )
        }
    }
}
