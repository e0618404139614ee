/*
 * Checks the notification permission when run, but only on Android 13 (TIRAMISU) or later. A
 * Failure result posts NotificationPermissionRequired to the view model's events. A Success result
 * or an older system does nothing.
 */
package it.telteto.diablosuperbiker.screen.recording.postrecap

import android.os.Build
import app.imagepicker.Event
import app.imagepicker.Result2
import app.ui.event.NotificationPermissionRequired
import kotlinx.coroutines.CoroutineScope

internal class PostRecapViewModelAskNotificationPermissionClosure(
    private val viewModel: PostRecapViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val result = viewModel.notificationPermission.checkPermission()
            when (result) {
                is Result2.Success -> {}
                is Result2.Failure -> {
                    // Setting LiveData.value directly must happen on the main thread, so the scope
                    // running this closure has to dispatch there.
                    viewModel.mutableEvents.value = Event(NotificationPermissionRequired)
                }
            }
        }
    }
}
