/*
 * Returns a press handler that calls onChange with true on press, suspends in awaitRelease until
 * the pointer lifts, then calls onChange with false.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset

internal fun SessionFilterViewsRangeSliderSectionClosure1x2x1x2(
    onChange: ((Boolean) -> Unit)?
): suspend PressGestureScope.(Offset) -> Unit = {
    onChange?.invoke(true)
    awaitRelease()
    onChange?.invoke(false)
}
