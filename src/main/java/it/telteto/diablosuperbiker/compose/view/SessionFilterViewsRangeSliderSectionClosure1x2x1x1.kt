/*
 * Returns an offset handler that ignores the offset and calls onChange with true, doing nothing
 * when onChange is null.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.ui.geometry.Offset

internal fun SessionFilterViewsRangeSliderSectionClosure1x2x1x1(onChange: ((Boolean) -> Unit)?): (Offset) -> Unit = {
    onChange?.invoke(true)
}
