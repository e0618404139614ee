/*
 * Builds Compose controls for a filter panel: a round text badge, a horizontally scrolling row of
 * toggle buttons, and a labelled integer range slider with end labels. The toggle row reports the
 * picked option, or null when the already selected one is tapped again. The slider section shows
 * the first entry of a caller-owned, newest-first history of timestamped ranges. Each drag step
 * hands a new history back through onValueChange, so the thumbs move only once the caller
 * recomposes with that list. On release it can roll the range back to the position held just
 * before the last pause, and it reports which thumb moved last.
 */
package it.telteto.diablosuperbiker.compose.view

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.RangeSlider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import filter.FilterOption
import it.telteto.diablosuperbiker.R
import java.util.Locale
import kotlin.math.abs
import app.theme.AppTypography

/**
 * Draws a circle whose diameter comes from sizeRes, filled with backgroundRes, with the text
 * centred in textColorRes; the text defaults to empty, giving a plain dot.
 */
@Composable
fun CircleIconCounter(
    modifier: Modifier,
    @DimenRes sizeRes: Int,
    @ColorRes backgroundRes: Int,
    @ColorRes textColorRes: Int,
    text: String = "",
) {
    Box(
        modifier = modifier
            .size(dimensionResource(sizeRes))
            .background(
                color = colorResource(backgroundRes),
                shape = CircleShape
            ),
        contentAlignment = Alignment.Center
    ) {
        androidx.compose.material.Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            color = colorResource(textColorRes),
            style = AppTypography.tinyBook,
        )
    }
}

/**
 * Pill-shaped button whose height and corner radius come from dimension resources; only the
 * background colour tells the two states apart.
 */
@Composable
fun FilterRadioButton(
    @StringRes labelResId: Int,
    selected: Boolean,
    onClick: () -> Unit
) {
    val bgColor = colorResource(if (selected) R.color.red_telteto else R.color.card_background)
    Button(
        onClick = onClick,
        modifier = Modifier.height(dimensionResource(R.dimen.material_sixth)),
        shape = RoundedCornerShape(dimensionResource(R.dimen.material_fifth)),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = bgColor,
        ),
        content = SessionFilterViewsFilterRadioButtonClosure(labelResId, 0)
    )
}

/**
 * Lays out one FilterRadioButton per visible option, spaced 16 dp apart, with end padding so the
 * last button can scroll clear of the edge.
 */
@Composable
fun <T : FilterOption> FilterRadioGroup(
    options: List<T>,
    selectedOption: T?,
    onOptionSelected: (T?) -> Unit
) {
    // A local copy that each click lambda captures and updates, so a second tap in the same
    // composition sees the first tap's choice; recomposition resets it to selectedOption.
    var selected = selectedOption

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(end = dimensionResource(R.dimen.material_triple)),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        options.forEach { option ->
            // Options with a -1 label are not shown
            if (option?.labelResId != -1) {
                // Options with a null label are skipped as well; return@forEach ends only this
                // element's lambda, and the loop goes on.
                val labelResId = option?.labelResId ?: return@forEach
                // Compares with equals, so an equal but distinct option instance also counts as
                // selected.
                val isSelected = option == selected

                // Tapping the selected option sends null, clearing the choice; tapping another
                // sends that option. For example, with A selected, tapping A gives null and
                // tapping B gives B.
                FilterRadioButton(
                    labelResId = labelResId,
                    selected = isSelected,
                    onClick = {
                        val newSelected = if (selected == option) null else option
                        selected = newSelected
                        onOptionSelected(newSelected)
                    }
                )
            }
        }
    }
}

/**
 * sliderPosList pairs a millisecond timestamp with a range, newest first, and must not be empty.
 * showStart and showEnd only decide whether the badge appears.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RangeSliderSection(
    enabled: Boolean = true,
    modifier: Modifier,
    @StringRes labelResId: Int,
    sliderPosList: List<Pair<Long, ClosedFloatingPointRange<Float>>>,
    unitLabel: String,
    maxValue: Int,
    showStart: Boolean = false,
    showEnd: Boolean = false,
    onValueChange: (List<Pair<Long, ClosedFloatingPointRange<Float>>>) -> Unit,
    onValueChangeFinished: (ClosedFloatingPointRange<Float>) -> Boolean,
    onStartReached: ((Boolean) -> Unit)? = null,
    onEndReached: ((Boolean) -> Unit)? = null,
    onEdgeReached: ((Boolean) -> Unit)? = null,
) {
    // first() throws NoSuchElementException on an empty list; this newest range is what the slider
    // draws.
    val sliderPos = sliderPosList.first().second

    // Flags that survive recomposition and record which thumb changed most recently; the release
    // handler reads and clears them.
    val showStartState = remember { mutableStateOf(false) }
    val showEndState = remember { mutableStateOf(false) }

    Column(
        modifier = modifier,
    ) {
        // Uppercasing uses the device locale, so letter case follows local rules.
        val labelText = stringResource(labelResId).uppercase(Locale.getDefault())

        Row(
            modifier = Modifier.fillMaxWidth().background(Color.Transparent),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Row {
                androidx.compose.material.Text(
                    text = labelText,
                    color = colorResource(R.color.filter_label),
                    style = AppTypography.captionItalic
                )
                // The badge with the fixed text "1" appears only when both showEnd and showStart
                // are true.
                if (showEnd && showStart) {
                    CircleIconCounter(
                        modifier = Modifier.padding(start = dimensionResource(R.dimen.material_single)),
                        sizeRes = R.dimen.material_double,
                        backgroundRes = R.color.red_telteto,
                        textColorRes = R.color.white,
                        text = "1"
                    )
                }
            }

            // Each effect runs at first composition and again whenever its thumb crosses to a
            // different whole number, marking that thumb as the one moved last.
            LaunchedEffect(sliderPos.start.toInt()) {
                showStartState.value = true
                showEndState.value = false
            }
            LaunchedEffect(sliderPos.endInclusive.toInt()) {
                showStartState.value = false
                showEndState.value = true
            }

            // The format string gets the whole-number start and end plus the unit; compact HTML
            // parsing turns its markup into spans on a Spanned.
            val distanceText: Spanned = HtmlCompat.fromHtml(
                stringResource(
                    R.string.distance_from_to,
                    sliderPos.start.toInt(),
                    sliderPos.endInclusive.toInt(),
                    unitLabel
                ),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            androidx.compose.material.Text(
                text = buildAnnotatedString {
                    // The plain text is appended first, so every span's start and end offsets
                    // index the annotated string directly.
                    append(distanceText.toString())
                    // All spans are fetched, but only StyleSpan and ForegroundColorSpan are
                    // mapped; any other span is dropped.
                    distanceText.getSpans(0, distanceText.length, Any::class.java).forEach { span ->
                        val start = distanceText.getSpanStart(span)
                        val end = distanceText.getSpanEnd(span)
                        when (span) {
                            is StyleSpan -> when (span.style) {
                                // Bold becomes the gotham_bold font rather than a heavier weight,
                                // and any foreground colour becomes white whatever colour the HTML
                                // named.
                                Typeface.BOLD -> addStyle(
                                    SpanStyle(fontFamily = FontFamily(Font(R.font.gotham_bold))),
                                    start,
                                    end
                                )
                                Typeface.ITALIC -> addStyle(SpanStyle(fontStyle = FontStyle.Italic), start, end)
                                Typeface.BOLD_ITALIC -> addStyle(
                                    SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic),
                                    start,
                                    end
                                )
                            }
                            is ForegroundColorSpan -> addStyle(SpanStyle(color = Color.White), start, end)
                        }
                    }
                },
                color = colorResource(R.color.white_80),
                style = AppTypography.captionBook
            )
        }

        val touchState = remember { mutableStateOf(false) }

        // The value range runs 0 to maxValue with maxValue - 1 steps, so the thumbs stop on every
        // whole number: maxValue 10 gives 9 steps and positions 0 to 10. A maxValue of 0 gives 0
        // steps through coerceAtLeast.
        RangeSlider(
            value = sliderPos,
            onValueChange = { values ->
                val end = values.endInclusive.toInt()
                val start = values.start.toInt()
                // When the thumbs meet, keep them one step apart
                val newRange = if (end > start) {
                    // Thumb values are truncated to whole numbers, so for example 2.7..6.3 becomes
                    // 2f..6f.
                    start.toFloat()..end.toFloat()
                } else {
                    // When the thumbs meet or cross, a moved start is pushed back to end - 1, then
                    // a moved end is forced to start + 1; the end check runs second, so it wins.
                    // From 3..6, dragging the end to 3 gives 3..4, and dragging the start to 6
                    // gives 5..6. If neither changed, nothing is sent.
                    var adjusted: ClosedFloatingPointRange<Float>? =
                        if (start != sliderPos.start.toInt()) (end - 1).toFloat()..end.toFloat() else null
                    if (end != sliderPos.endInclusive.toInt()) {
                        adjusted = start.toFloat()..(start + 1).toFloat()
                    }
                    adjusted
                }
                if (newRange != null) {
                    // The update works on a copy; the caller's list is left unchanged.
                    val newList = sliderPosList.toMutableList()
                    val latest = newList.first().second
                    // Repeating the newest range only refreshes its timestamp, so the history
                    // doesn't grow while the value stays still.
                    if (latest.start == newRange.start && latest.endInclusive == newRange.endInclusive) {
                        newList[0] = System.currentTimeMillis() to latest
                    } else {
                        // The history holds at most 10 positions, newest first
                        if (newList.size == 10) {
                            newList.removeLast()
                        }
                        newList.add(0, System.currentTimeMillis() to newRange)
                    }
                    // The slider draws only sliderPosList.first(), so the caller must feed this
                    // list back for the thumb to move.
                    onValueChange(newList)
                }
            },
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.material_triple))
                .padding(horizontal = dimensionResource(R.dimen.border_width))
                .pointerInput(Unit) {
                    // Both tap handlers come from closures built around onStartReached.
                    detectTapGestures(
                        onLongPress = SessionFilterViewsRangeSliderSectionClosure1x2x1x1(onStartReached),
                        onPress = SessionFilterViewsRangeSliderSectionClosure1x2x1x2(onStartReached)
                    )
                }
                .pointerInput(
                    Unit,
                    PointerInputEventHandler(remember(touchState, onStartReached) {
                        // remember, keyed on touchState and onStartReached, rebuilds the handler
                        // only when one of them changes.
                        SessionFilterViewsRangeSliderSectionClosure1x3x1(touchState, onStartReached)
                    })
                ),
            valueRange = 0f..maxValue.toFloat(),
            steps = (maxValue - 1).coerceAtLeast(0),
            enabled = enabled,
            onValueChangeFinished = {
                if (showStartState.value) {
                    // A release after the start thumb moved last calls onEndReached with true.
                    showStartState.value = false
                    showEndState.value = false
                    onEndReached?.invoke(true)
                }
                if (showEndState.value) {
                    // A release after the end thumb moved last calls onEdgeReached with true; the
                    // first branch clears both flags, so at most one callback fires per release.
                    showStartState.value = false
                    showEndState.value = false
                    onEdgeReached?.invoke(true)
                }
                var positions = sliderPosList
                val updated = sliderPosList.toMutableList()
                val latest = sliderPosList.first().second
                updated[0] = System.currentTimeMillis() to latest
                // Find the first pause of more than 500 ms between two consecutive positions
                var recent: List<Pair<Long, ClosedFloatingPointRange<Float>>> = sliderPosList
                for ((index, entry) in updated.withIndex()) {
                    // The walk runs newest to oldest. A gap of over 500 ms after index i>0 keeps
                    // entries i+1 onward, and a gap right after the newest keeps the whole list.
                    // With no gap, only the oldest entry is kept, and a one-entry list keeps just
                    // that entry. Timestamps 2000, 1900, 1850, 1200, 1100 have gaps 100, 50 and
                    // 650, so the last two are kept.
                    if (index == updated.lastIndex) {
                        recent = listOf(entry)
                    } else if (entry.first - updated[index + 1].first > 500L) {
                        if (index != 0) {
                            recent = updated.subList(index + 1, updated.size)
                        }
                        break
                    }
                }
                val oldest = recent.first()
                var target = oldest.second
                // Keep the latest position if the earlier one is too far away or too old
                if (latest.endInclusive != target.endInclusive && abs(target.endInclusive - latest.endInclusive) > 5f ||
                    latest.start != target.start && abs(target.start - latest.start) > 5f ||
                    updated.first().first - oldest.first > 1000L
                ) {
                    // Falls back to the newest range if a thumb would jump more than 5 units or
                    // the candidate is over 1000 ms old. With newest 3..8 and candidate 3..7 at
                    // 1200, a release at 2000 keeps 3..7, while a release at 2300 (age 1100) keeps
                    // 3..8.
                    target = sliderPosList.first().second
                } else {
                    // The trimmed history starts with the restored position, so it becomes what
                    // the slider shows once sent back.
                    positions = recent
                }
                if (!onValueChangeFinished(target)) {
                    // The refreshed-timestamp copy serves only for the gap search; if the caller
                    // returns false, the original or trimmed list goes back through onValueChange.
                    onValueChange(positions)
                }
            },
            colors = SliderDefaults.colors(
                thumbColor = colorResource(R.color.red_telteto),
                disabledThumbColor = colorResource(R.color.red_telteto),
                activeTrackColor = colorResource(R.color.red_telteto),
                inactiveTrackColor = colorResource(R.color.white_80),
                disabledActiveTrackColor = colorResource(R.color.red_telteto),
                disabledInactiveTrackColor = colorResource(R.color.white_80),
                activeTickColor = colorResource(R.color.red_telteto),
                inactiveTickColor = colorResource(R.color.white_80),
                disabledActiveTickColor = colorResource(R.color.red_telteto),
                disabledInactiveTickColor = colorResource(R.color.white_80),
            )
        )
    }

    // Emitted after the Column, this row is placed by whatever layout hosts RangeSliderSection and
    // does not take the passed modifier.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        androidx.compose.material.Text(
            text = "0 $unitLabel",
            color = colorResource(R.color.grey2),
            style = AppTypography.captionBook
        )
        // The right label shows maxValue with a plus sign and no unit.
        androidx.compose.material.Text(
            text = "+ $maxValue",
            color = colorResource(R.color.grey2),
            style = AppTypography.captionBook
        )
    }
}
