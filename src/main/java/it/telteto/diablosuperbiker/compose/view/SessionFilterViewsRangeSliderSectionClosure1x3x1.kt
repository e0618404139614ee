/*
 * Returns a pointer-input block that detects drags and keeps a shared dragging flag and the
 * optional onChange listener in step. Both are set true when a drag starts and false when it ends
 * or is cancelled.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * The caller passes in the dragging state, so other code that reads it sees the flag this block
 * writes, and each callback sets it before notifying onChange.
 */
internal fun SessionFilterViewsRangeSliderSectionClosure1x3x1(
    dragging: MutableState<Boolean>,
    onChange: ((Boolean) -> Unit)?
): suspend PointerInputScope.() -> Unit = {
    detectDragGestures(
        onDragStart = {
            dragging.value = true
            onChange?.invoke(true)
        },
        onDragEnd = {
            dragging.value = false
            onChange?.invoke(false)
        },
        onDragCancel = {
            dragging.value = false
            onChange?.invoke(false)
        },
        // Drag events are consumed so they do not reach other handlers
        onDrag = { change, _ -> change.consume() }
    )
}
