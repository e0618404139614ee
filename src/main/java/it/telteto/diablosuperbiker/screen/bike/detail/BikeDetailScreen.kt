/*
 * Renders the editable detail form for one bike as a Jetpack Compose screen, plus a helper that
 * builds the map of which text field is active. The caller owns the BikeModel and every change:
 * user input leaves only through the callback parameters, and the screen holds just two pieces of
 * its own state, the scroll position and the focus map. While saving, a loader replaces the whole
 * form. Otherwise it shows, from top to bottom, the photo card, the name and preferred star, the
 * annual distance slider, read-only year and cylinder fields, nickname and notes inputs, the tyre
 * card and a confirm button that saves the tyre and then the bike.
 */
package it.telteto.diablosuperbiker.screen.bike.detail

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import it.telteto.diablosuperbiker.R
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.text.TextStyle
import it.telteto.diablosuperbiker.compose.view.AvgSlider
import it.telteto.diablosuperbiker.compose.view.DiabloAddTyreCard
import it.telteto.diablosuperbiker.compose.view.DiabloBikeImageDetail
import it.telteto.diablosuperbiker.compose.view.DiabloInputField
import it.telteto.diablosuperbiker.compose.view.DiabloInputFieldReadOnly
import it.telteto.diablosuperbiker.compose.view.DiabloLoader
import it.telteto.diablosuperbiker.compose.view.DiabloTyreCard
import it.telteto.diablosuperbiker.compose.view.TextLabel
import it.telteto.diablosuperbiker.compose.view.TitleLabel
import it.telteto.diablosuperbiker.compose.view.captionLabel
import it.telteto.diablosuperbiker.compose.view.diabloButtonCircle
import it.telteto.diablosuperbiker.compose.view.diabloButtonRedRounded
import it.telteto.diablosuperbiker.compose.view.starView
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.model.BikeModel
import java.util.HashMap
import app.theme.AppTypography

/**
 * Derives display text from the model on each recomposition and never writes to it, so changes
 * show only after the caller passes an updated model back in.
 */
@Suppress("CyclomaticComplexMethod")
@Composable
fun BikeDetailScreen(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    model: BikeModel?,
    bitmap: Bitmap?,
    imagePath: String?,
    isSaving: Boolean = false,
    onNicknameChanged: (String) -> Unit,
    onKmChanged: (String) -> Unit,
    onAvgDistanceConfirmed: (() -> Unit)? = null,
    onNoteChanged: (String) -> Unit,
    onAddBikeImage: () -> Unit,
    onTyreChanged: () -> Unit,
    onSaveTyre: ((String, String, String?, String?) -> Unit)? = null,
    onSaveBike: () -> Unit,
    onIsPreferredClicked: () -> Unit,
    isPreferred: Boolean = false,
    measurementSystem: MeasurementSystem?,
    averageKmValues: List<Int>?,
) {
    // One scroll state drives both the scrollable column and the automatic scroll below.
    val scrollState = rememberScrollState()
    if (isPreferred) {
        // The scope is remembered, so the effect key stays stable across recompositions and the
        // scroll runs once each time this branch enters composition.
        val coroutineScope = rememberCoroutineScope()
        // Scroll to the bottom of the form once shown
        LaunchedEffect(coroutineScope) {
            // Uses the maximum scroll offset known when the effect starts.
            scrollState.animateScrollTo(scrollState.maxValue)
        }
    }
    val yearStart = model?.motorbikeModel?.manufacturingYearFrom
    val yearEnd = model?.motorbikeModel?.manufacturingYearTo
    // Builds the year text: from 2004 and 2008 it gives "2004 - 2008", and from 2004 with a
    // missing or 0 end it gives "2004". A missing or 0 start gives null even when an end year
    // exists, and null hides the year field.
    val yearValue = when {
        yearStart != null && yearEnd != null && yearStart != 0 && yearEnd != 0 -> {
            "$yearStart - $yearEnd"
        }

        yearStart != null && yearStart != 0 -> {
            "$yearStart"
        }

        else -> {
            null
        }
    }
    // Rebuilt on every recomposition, but remember keeps only the first instance, so later copies
    // are discarded.
    val initialFieldVisibilityMap = hashMapOf(
        R.string.nickname to false,
        R.string.km to false,
        R.string.note to false
    )
    // Each focus change assigns a brand-new map rather than changing this one, so the state sees a
    // new value and recomposes.
    var fieldVisibilityMap by remember {
        mutableStateOf(
            initialFieldVisibilityMap
        )
    }
    Column {
        // Loading only hides this header and the confirm button; the form itself is still shown.
        if (!isLoading) {
            TitleLabel(textId = R.string.full_progress)
            Spacer(modifier = Modifier.weight(1f))
        }
        // Saving replaces the whole form with the loader, so the inputs cannot be used while a
        // save is in progress.
        if (isSaving) {
            DiabloLoader()
        } else {
            // The caller's modifier is applied to this inner scrolling column, not to the outer
            // one.
            Column(
                modifier = modifier
                    .padding(dimensionResource(id = R.dimen.material_double))
                    .fillMaxSize()
                    .verticalScroll(scrollState)
            ) {
                // The box layers the camera button over the bottom center of the photo card.
                Box(modifier = Modifier.wrapContentSize()) {
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(220.dp),
                        shape = RoundedCornerShape(10),
                        backgroundColor = colorResource(id = R.color.card_background),
                    ) {
                        // A freshly picked bitmap takes priority over the stored image path.
                        if (bitmap == null) {
                            DiabloBikeImageDetail(imagePath)
                        } else {
                            DiabloBikeImageDetail(bitmap)
                        }
                    }
                    diabloButtonCircle(
                        modifier = Modifier
                            .size(dimensionResource(id = R.dimen.material_sixth))
                            .align(Alignment.BottomCenter)
                            .graphicsLayer {
                                shape = CircleShape
                                clip = true
                            },
                        icon = R.drawable.ic_camera,
                        onClick = { onAddBikeImage() }
                    )
                }
                // The model name is capitalized and becomes an empty string when it is missing.
                TextLabel(
                    modifier = Modifier.padding(top = dimensionResource(id = R.dimen.material_triple)),
                    text = "${model?.motorbikeModel?.brand} ${model?.motorbikeModel?.model?.capitalize() ?: ""}",
                    colorRes = R.color.white,
                    style = TextStyle(fontFamily = FontFamily(Font(R.font.gotham_bold_italic)))
                )
                Row(
                    modifier = Modifier
                        .padding(
                            top = dimensionResource(id = R.dimen.material_double),
                            bottom = dimensionResource(id = R.dimen.material_double)
                        )
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    TitleLabel(textId = R.string.preferred, colorRes = R.color.white_50)
                    // The star only reflects model.favorite; a tap just notifies the caller, which
                    // must supply the updated model.
                    starView(
                        model?.favorite,
                        onSelectedClicked = { onIsPreferredClicked() }
                    )
                }
                // Values passed in by the caller take precedence over the resource array.
                val avgKm = averageKmValues ?: integerArrayResource(id = R.array.average_km_values).asList()
                captionLabel(
                    textRes = R.string.annual_distance,
                    style = AppTypography.subtitleMedium,
                    colorRes = R.color.white_50,
                    uppercase = true
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.material_single)))
                AvgSlider(
                    values = avgKm,
                    defaultValue = model?.travelledDistance?.value?.toInt() ?: avgKm.first(),
                    measurementSystem = measurementSystem,
                    onValueChange = onKmChanged,
                    onCheckClick = {
                        onAvgDistanceConfirmed?.invoke()
                    }
                )
                // The offset shifts only where this block is drawn, not the space it takes in
                // layout. It draws 120dp higher, and its opaque background paints over whatever
                // sits under that area.
                Column(
                    modifier = Modifier
                        .offset(y = (-120).dp)
                        .background(colorResource(id = R.color.background))
                ) {
                    if (yearValue != null) {
                        DiabloInputFieldReadOnly(
                            modifier = Modifier.padding(
                                top = dimensionResource(id = R.dimen.material_single),
                                bottom = dimensionResource(id = R.dimen.material_single)
                            ),
                            labelId = R.string.build_year,
                            value = yearValue,
                            trailingIcon = {}
                        )
                    }
                    // The cylinder value is shown as its number followed by "cc".
                    DiabloInputFieldReadOnly(
                        modifier = Modifier.padding(
                            top = dimensionResource(id = R.dimen.material_single),
                            bottom = dimensionResource(id = R.dimen.material_single)
                        ),
                        labelId = R.string.cylinder,
                        value = "${model?.motorbikeModel?.cylinder?.value} cc",
                        trailingIcon = {}
                    )
                    // Focusing a field swaps in a map in which only that field's key is true, so
                    // at most one field reports focus at a time.
                    DiabloInputField(
                        value = model?.nickname,
                        labelId = R.string.nickname,
                        isFocused = fieldVisibilityMap[R.string.nickname],
                        onValueChange = { onNicknameChanged(it) },
                        onFocused = { fieldVisibilityMap = createFieldVisibilityMap(R.string.nickname) }
                    )
                    DiabloInputField(
                        value = model?.notes,
                        labelId = R.string.note,
                        isFocused = fieldVisibilityMap[R.string.note],
                        onValueChange = { onNoteChanged(it) },
                        onFocused = { fieldVisibilityMap = createFieldVisibilityMap(R.string.note) }
                    )
                    TitleLabel(
                        modifier = Modifier.padding(
                            top = dimensionResource(id = R.dimen.material_double),
                            bottom = dimensionResource(id = R.dimen.material_double)
                        ),
                        textId = R.string.tyre,
                        colorRes = R.color.white_50
                    )
                    // Without a front tyre an add-tyre card is shown. Otherwise missing details
                    // fall back to the uppercased "other" string for the brand and the "generic"
                    // string for the model.
                    if (model?.frontTyre == null) {
                        DiabloAddTyreCard(enabled = true, onClick = { onTyreChanged() })
                    } else {
                        val brand = model.frontTyre.brand ?: stringResource(id = R.string.other).uppercase()
                        val tyreModel = model.frontTyre.productDescription ?: stringResource(id = R.string.generic)
                        // ifEmpty swaps in the size description only when size is an empty string,
                        // not when it is missing.
                        val tyreSize = model.frontTyre.size.ifEmpty { model.frontTyre.sizeDescription }
                        val rearTyre = model.rearTyre
                        // A missing rear tyre leaves the rear width null.
                        val rearTyreSize = rearTyre?.size?.ifEmpty { rearTyre?.sizeDescription }
                        DiabloTyreCard(
                            brand = brand,
                            model = tyreModel,
                            width = tyreSize,
                            rearWidth = rearTyreSize,
                            showCoverButton = true,
                            isPreferred = isPreferred,
                            onClick = { onTyreChanged() }
                        )
                    }
                    if (!isLoading) {
                        // Read during composition because the onClick lambda is not composable and
                        // cannot call stringResource.
                        val context = LocalContext.current
                        diabloButtonRedRounded(
                            modifier = Modifier.padding(
                                top = dimensionResource(id = R.dimen.material_double),
                                bottom = dimensionResource(id = R.dimen.material_double)
                            ),
                            text = R.string.confirm,
                            onClick = {
                                if (model != null) {
                                    // Recomputes the same fallbacks shown on the tyre card; with
                                    // no front tyre this sends the "other" brand, the "generic"
                                    // model and a null width.
                                    val tyre = model.frontTyre
                                    val tyreBrand = tyre?.brand
                                        ?: context.getString(R.string.other).uppercase()
                                    val tyreModelName = tyre?.productDescription ?: context.getString(R.string.generic)
                                    val width = tyre?.size?.ifEmpty { tyre?.sizeDescription }
                                    val rear = model.rearTyre
                                    val rearWidth = rear?.size?.ifEmpty { rear?.sizeDescription }
                                    // The tyre callback runs only when a model exists and always
                                    // before onSaveBike, which runs on every tap.
                                    onSaveTyre?.invoke(tyreBrand, tyreModelName, width, rearWidth)
                                }
                                onSaveBike.invoke()
                            }
                        )
                    }
                }
            }
        }
    }
}

// Builds the field map with only the given field marked as active.
fun createFieldVisibilityMap(fieldToShow: Int): HashMap<Int, Boolean> {
    // Creates a new map on each call so that state assignment sees a changed value.
    val map = hashMapOf(
        R.string.nickname to false,
        R.string.km to false,
        R.string.note to false
    )
    // An id other than the three keys adds a fourth entry set to true, and the three existing keys
    // stay false.
    map[fieldToShow] = true
    return map
}
