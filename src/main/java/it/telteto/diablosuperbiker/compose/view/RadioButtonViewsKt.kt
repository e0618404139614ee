/*
 * Provides Compose radio controls in two families: a vertical group of text options identified by
 * string resource ids, and a horizontal row of bordered chart-type cards. DiabloRadioGroup keeps
 * the chosen option in remembered state and draws one DiabloRadioButton per option. On a tap it
 * updates that state and then forwards the option to its caller. DiabloSessionRadioButton draws
 * one card whose opacity follows isSelected. DiabloSessionRadioGroup holds the selected chart
 * types in remembered state and passes them, with its callbacks, to the builder of each lazy row
 * item.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Card
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.domain.entity.ChartType
import it.telteto.diablosuperbiker.domain.model.ChartRadioGroupItem

import app.theme.AppTypography

/**
 * Draws a radio circle and a bold white label side by side. Here selectedValue is this button's
 * own option and value is the current selection, so the circle is filled only when the two are
 * equal. The modifier is applied to the circle alone, not the whole row.
 */
@Composable
fun DiabloRadioButton(
    modifier: Modifier = Modifier,
    selectedValue: Int,
    value: Int,
    onOptionSelected: (Int) -> Unit
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Tapping the circle reports selectedValue, this button's own option, so the caller learns
        // which option was picked.
        RadioButton(
            selected = selectedValue == value,
            onClick = { onOptionSelected(selectedValue) },
            modifier = modifier,
            colors = RadioButtonDefaults.colors(
                selectedColor = colorResource(R.color.red_telteto),
                unselectedColor = Color.White,
                disabledColor = Color.LightGray
            )
        )
        // selectedValue must be a valid string resource id because it is resolved here for the
        // label, so each option id such as R.string.seconds_10 serves as both identity and text.
        val str = stringResource(selectedValue)
        val annotatedString = buildAnnotatedString {
            withStyle(
                SpanStyle(
                    color = Color.White,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.gotham_bold))
                )
            ) {
                append(str)
            }
        }
        // The label reports the same option as the circle, so either target selects it.
        ClickableText(
            text = annotatedString,
            onClick = { onOptionSelected(selectedValue) }
        )
    }
}

/**
 * selectedValue is an index into optionItems, not a resource id. With options [seconds_0,
 * seconds_10, seconds_20] and selectedValue 1, the group starts with seconds_10 selected.
 */
@Composable
fun DiabloRadioGroup(
    modifier: Modifier = Modifier,
    optionItems: List<Int>,
    selectedValue: Int = 0,
    onItemSelected: (Int) -> Unit
) {
    // Keyed on selectedValue, so the local choice is re-derived whenever the caller passes a new
    // index; otherwise taps persist across recompositions. An empty optionItems or an out-of-range
    // index makes this lookup throw.
    val (selectedOption, onOptionSelected) = remember(selectedValue) { mutableStateOf(optionItems[selectedValue]) }
    Column(modifier = modifier) {
        // Each option id goes in as the button's own value and the remembered choice as the
        // current selection. On a tap the local state is set before onItemSelected runs.
        optionItems.forEach { option ->
            DiabloRadioButton(
                modifier = Modifier.semantics {
                    // Accessibility identifiers of the countdown options
                    contentDescription = when (option) {
                        R.string.seconds_0 -> "CountToZeroRadial"
                        R.string.seconds_10 -> "CountToTenRadial"
                        R.string.seconds_20 -> "CountToTwentyRadial"
                        R.string.seconds_30 -> "CountToThirtyRadial"
                        R.string.seconds_5 -> "CountToFiveRadial"
                        // Options outside these six ids get an empty description.
                        R.string.seconds_60 -> "CountToSixtyRadial"
                        else -> ""
                    }
                },
                selectedValue = option,
                value = selectedOption,
                onOptionSelected = { selected ->
                    onOptionSelected(selected)
                    onItemSelected(selected)
                }
            )
        }
    }
}

/**
 * iconTint is a color resource id used for both the border and the value text.
 */
@Composable
fun DiabloSessionRadioButton(
    iconRes: Int,
    type: ChartType,
    label: String = "",
    isSelected: Boolean,
    value: String,
    onOptionSelected: (ChartType) -> Unit,
    iconTint: Int
) {
    // An unselected card is drawn at 0.2 opacity, applied to the border color and to the whole
    // inner row through Modifier.alpha.
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Unselected buttons are dimmed
        val alpha = if (isSelected) 1.0f else 0.2f
        // The whole card is the click target and reports its chart type; whether isSelected then
        // changes depends on the caller.
        Card(
            modifier = Modifier.clickable { onOptionSelected(type) },
            shape = RoundedCornerShape(dimensionResource(R.dimen.material_single)),
            backgroundColor = Color.Transparent,
            border = BorderStroke(1.dp, colorResource(iconTint).copy(alpha = alpha)),
            elevation = 0.dp
        ) {
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(R.dimen.material_double),
                        vertical = dimensionResource(R.dimen.material_single)
                    )
                    .alpha(alpha)
            ) {
                captionStyled(iconRes = iconRes, style = AppTypography.labelBold, enabled = true)
                captionText(
                    Modifier.padding(
                        start = dimensionResource(R.dimen.material_half_mid),
                        end = dimensionResource(R.dimen.material_half_mid)
                    ),
                    label,
                    AppTypography.labelBold
                )
                // Separates the label from the value by one material_single step.
                Spacer(Modifier.width(dimensionResource(R.dimen.material_single)))
                captionText(text = value, style = AppTypography.labelBold, colorRes = iconTint)
            }
        }
    }
}

/**
 * Item content for each index is built by RadioButtonViewsDiabloSessionRadioGroupClosure3x1, which
 * receives the options, the colors, the multiselect flag, the shared selection state and both
 * callbacks.
 */
@Composable
fun DiabloSessionRadioGroup(
    optionItems: List<ChartRadioGroupItem>,
    initialSelectedItems: List<ChartType> = listOf(ChartType.SPEED),
    colorList: List<Int>,
    isMultiselect: Boolean = false,
    onSelected: (ChartType) -> Unit = {},
    onSelectedMulti: (List<ChartType>) -> Unit = {}
) {
    // Remembered without a key, so initialSelectedItems is read only on first composition and
    // later changes to it do not reset the selection. By default only SPEED is selected.
    val selectedItems = remember { mutableStateOf(initialSelectedItems) }
    LazyRow(state = rememberLazyListState()) {
        // Creates one lazy item per option, addressed by its index.
        items(
            optionItems.size,
            itemContent = RadioButtonViewsDiabloSessionRadioGroupClosure3x1(
                optionItems,
                colorList,
                isMultiselect,
                selectedItems,
                onSelectedMulti,
                onSelected
            )
        )
    }
}
