/*
 * The coroutine body for askNotificationPermission: from Android 13 (TIRAMISU) onward it queries
 * the permission checker and posts AskNotificationPermission only on a Failure result, doing
 * nothing otherwise.
 */
package it.telteto.diablosuperbiker.screen.recording.road.selectbike

import android.os.Build
import app.imagepicker.Event
import app.imagepicker.Result2
import kotlinx.coroutines.CoroutineScope

internal class RoadSelectingBikeViewModelAskNotificationPermissionClosure(
	private val viewModel: RoadSelectingBikeViewModel
) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			when (viewModel.permissionChecker.checkPermission()) {
				is Result2.Success -> {}
				is Result2.Failure -> {
					viewModel.notificationEvents.value = Event(RoadBikeEvent.AskNotificationPermission)
				}
			}
		}
	}
}
