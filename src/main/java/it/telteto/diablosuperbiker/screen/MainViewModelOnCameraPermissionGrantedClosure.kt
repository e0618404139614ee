/*
 * Emits a single CloseScreen event; the scope argument is not used.
 */
package it.telteto.diablosuperbiker.screen

import app.imagepicker.Event
import app.ui.event.CloseScreen
import kotlinx.coroutines.CoroutineScope

internal class MainViewModelOnCameraPermissionGrantedClosure(
    private val viewModel: MainViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.events.value = Event(CloseScreen)
    }
}
