/*
 * From Android 14 (UPSIDE_DOWN_CAKE) onward, finishes the location step of recording. It uses
 * background-location permission if it is already granted, otherwise the result of
 * checkPermission. It clears loading and then emits LocationReady or RequestBackgroundLocation. On
 * lower API levels it does nothing.
 */
package it.telteto.diablosuperbiker.screen

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.imagepicker.Event
import app.imagepicker.Result2
import permissions.PermissionState
import app.ui.event.RequestBackgroundLocation
import app.ui.event.LocationReady
import util.checkPermission
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class MainViewModelAskBackgroundLocationPermissionClosure(
    private val viewModel: MainViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val isGranted = ContextCompat.checkSelfPermission(
                viewModel.permissionContext.context, ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            when (val result = when (isGranted) {
                // Wraps the already-granted case as a Success, so both paths share the single when
                // below.
                true -> Result2.Success(viewModel.permissionContext)

                false -> {
                    checkPermission(PermissionState.BACKGROUND_LOCATION)
                }
            }) {
                is Result2.Success -> {
                    // On this API level the recording-click closure sends its granted event
                    // without clearing isLoading, so it is reset here on both outcomes.
                    viewModel.uiState.update { it.copy(isLoading = false) }
                    viewModel.events.value = Event(LocationReady)

                }

                is Result2.Failure -> {
                    viewModel.uiState.update { it.copy(isLoading = false) }
                    viewModel.events.value = Event(RequestBackgroundLocation)
                }
            }
        }
    }
}
