/*
 * Turns a successful version check into exactly one event: ForceUpdate when the action is
 * UPGRADE_REQUIRED, and StartInAppUpdate for any other action.
 */
package it.telteto.diablosuperbiker.screen

import app.imagepicker.Event
import app.imagepicker.Result2
import app.ui.event.ForceUpdate
import app.ui.event.StartInAppUpdate
import it.telteto.diablosuperbiker.domain.entity.CheckVersion
import kotlinx.coroutines.CoroutineScope

internal class MainViewModelCheckAppVersionClosure(
    private val viewModel: MainViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (val result = viewModel.clientNetworkRepository.checkVersion()) {
            is Result2.Success -> {
                if (result.value.action == CheckVersion.UPGRADE_REQUIRED) {
                    viewModel.events.value = Event(ForceUpdate)
                } else {
                    viewModel.events.value = Event(StartInAppUpdate)
                }
            }

            is Result2.Failure -> Unit
        }

    }
}
