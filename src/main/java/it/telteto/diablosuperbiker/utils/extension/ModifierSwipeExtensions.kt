/*
 * Adds a drag listener that reports each finished drag as a swipe up or down by comparing the
 * drag's start y with the last recorded y.
 */
package it.telteto.diablosuperbiker.utils.extension

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.Modifier
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.pointerInput

fun Modifier.interceptSwipe(
    onSwipeUp: () -> Unit,
    onSwipeDown: () -> Unit
): Modifier = composed {
    val startOffset = remember { mutableStateOf(0f) }
    // Written only in onDrag, so it keeps the previous drag's last position, starting at 0f.
    val currentOffset = remember { mutableStateOf(0f) }

    pointerInput(Unit) {
        // Example: a drag that starts at y=500 and last moves at y=200 gives 500 > 200, so
        // onSwipeUp runs; equal positions fall through to onSwipeDown.
        detectDragGestures(
            onDragStart = { startOffset.value = it.y },
            onDragEnd = {
                // Ending above the start point means the finger moved up
                if (startOffset.value > currentOffset.value) {
                    onSwipeUp()
                } else {
                    onSwipeDown()
                }
            },
            onDrag = { change, dragAmount ->
                currentOffset.value = change.position.y
            }
        )
    }
}
