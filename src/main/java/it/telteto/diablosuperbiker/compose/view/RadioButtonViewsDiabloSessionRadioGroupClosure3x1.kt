/*
 * Draws one chart option of a radio group for a lazy list, given its index, followed by a
 * fixed-width spacer. The selection lives in the shared selectedTypes state. A tap rewrites it,
 * then reports it through onMultiSelected or onSingleSelected, depending on multiSelect.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.domain.entity.ChartType
import it.telteto.diablosuperbiker.domain.model.ChartRadioGroupItem

/**
 * items and iconIds are read at the same index, so both must cover every index passed in, and
 * items must be non-empty.
 */
internal class RadioButtonViewsDiabloSessionRadioGroupClosure3x1(
    private val items: List<ChartRadioGroupItem>,
    private val iconIds: List<Int>,
    private val multiSelect: Boolean,
    private val selectedTypes: MutableState<List<ChartType>>,
    private val onMultiSelected: (List<ChartType>) -> Unit,
    private val onSingleSelected: (ChartType) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        // value uses the item's own lapText. If that is null, it falls back to the last item's
        // lapText, then to the item's subTitle.
        DiabloSessionRadioButton(
            iconRes = R.drawable.ic_legend_dot,
            label = items[index].title,
            isSelected = selectedTypes.value.contains(items[index].chartType),
            iconTint = iconIds[index],
            value = items.elementAtOrNull(index)?.lapText
                ?: items.last().lapText ?: items[index].subTitle,
            type = items[index].chartType,
            onOptionSelected = remember(multiSelect, selectedTypes, onMultiSelected, onSingleSelected) {
                { type: ChartType ->
                    if (multiSelect) {
                        // Toggle the type, but never deselect the last remaining one
                        val newList = selectedTypes.value.toMutableSet()
                        // With A and B selected, tapping A leaves B. With only A selected, tapping
                        // A takes the add branch and changes nothing. A new type is appended in
                        // tap order.
                        if (newList.contains(type) && newList.size > 1) {
                            newList.remove(type)
                        } else {
                            newList.add(type)
                        }
                        selectedTypes.value = newList.toList()
                        onMultiSelected(selectedTypes.value)
                    } else {
                        // Replaces the selection even when the tapped type is already selected.
                        selectedTypes.value = listOf(type)
                        onSingleSelected(type)
                    }
                }
            }
        )
        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.material_double)))
    }
}
