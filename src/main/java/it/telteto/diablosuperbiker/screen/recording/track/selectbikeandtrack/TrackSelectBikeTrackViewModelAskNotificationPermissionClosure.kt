/*
 * Checks the notification permission only on Android 13 and later and, on failure, posts a
 * one-shot AskNotificationPermission event for observers; on older versions it does nothing.
 */
package it.telteto.diablosuperbiker.screen.recording.track.selectbikeandtrack

import android.os.Build
import app.imagepicker.Event
import app.imagepicker.Result2
import kotlinx.coroutines.CoroutineScope

class TrackSelectBikeTrackViewModelAskNotificationPermissionClosure(
    private val viewModel: TrackSelectBikeTrackViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            when (val result = viewModel.notificationPermissionChecker.checkPermission()) {
                is Result2.Success -> { }
                is Result2.Failure -> {
                    // LiveData value must be set on the main thread, which viewModelScope
                    // provides.
                    viewModel.mutablePermissionEvents.value = Event(TrackSelectBikeEvent.AskNotificationPermission)
                }
            }
        }
    }
}
