/*
 * Decides whether the notification permission counts as granted and posts the answer as a UiEvent
 * on the view model's event LiveData. From Android 13 (TIRAMISU) on, it asks the permission
 * checker and maps success to PermissionGranted and failure to PermissionDenied. On older versions
 * it reports granted without checking.
 */
package it.telteto.diablosuperbiker.screen.termscondition

import android.os.Build
import app.imagepicker.Event
import app.imagepicker.Result2
import kotlinx.coroutines.CoroutineScope

internal class TermsAndConditionViewModelAskNotificationPermissionClosure(
    private val viewModel: TermsAndConditionViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            when (viewModel.permissionChecker.checkPermission()) {
                is Result2.Success -> {
                    viewModel.mutableEvents.setValue(Event(TermsAndConditionViewModel.UiEvent.PermissionGranted))
                }
                is Result2.Failure -> {
                    viewModel.mutableEvents.setValue(Event(TermsAndConditionViewModel.UiEvent.PermissionDenied))
                }
            }
        } else {
            viewModel.mutableEvents.setValue(Event(TermsAndConditionViewModel.UiEvent.PermissionGranted))
        }
    }
}
