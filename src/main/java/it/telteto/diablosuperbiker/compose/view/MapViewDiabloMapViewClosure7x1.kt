/*
 * Turns pointer input on the map into a double-tap callback and into camera pans that follow the
 * finger. Taps are detected first, then drags.
 */
package it.telteto.diablosuperbiker.compose.view

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.maps.android.compose.CameraPositionState
import timber.log.Timber

// Handles double taps first, then pans the camera by the drag amount.
internal class MapViewDiabloMapViewClosure7x1(
    private val state: CameraPositionState,
    private val onDoubleTap: (() -> Unit)?
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(p1: PointerInputScope) {
        p1.detectTapGestures(
            onDoubleTap = {
                Timber.d("on double tap ")
                onDoubleTap?.invoke()
            }
        )
        // Each drag event is consumed, so other pointer handlers do not act on the same movement.
        p1.detectDragGestures { change, dragAmount ->
            change.consume()
            // The drag is negated, so dragging right by 40 px scrolls the camera by -40 and the
            // map content moves with the finger.
            val dxTrans = -dragAmount.x
            val dyTrans = -dragAmount.y
            val cameraUpdate = CameraUpdateFactory.scrollBy(dxTrans, dyTrans)
            state.move(cameraUpdate)
        }
    }
}
