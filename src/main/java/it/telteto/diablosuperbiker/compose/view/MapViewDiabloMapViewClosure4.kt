/*
 * Forwards camera moves that began with a user gesture to an optional callback. The check runs in
 * a coroutine launched on the stored scope, not on the scope passed to invoke.
 */
package it.telteto.diablosuperbiker.compose.view

import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Notifies the callback when the camera was moved by a user gesture.
internal class MapViewDiabloMapViewClosure4(
    private val scope: CoroutineScope,
    private val state: CameraPositionState,
    private val onGesture: (() -> Unit)?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        scope.launch {
            val reason = state.cameraMoveStartedReason
            // Moves started by animations or for other reasons are ignored, and a null callback
            // means nothing is called.
            if (reason == CameraMoveStartedReason.GESTURE) {
                onGesture?.invoke()
            }
        }
    }
}
