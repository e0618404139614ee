package it.telteto.diablosuperbiker.screen

import app.imagepicker.Event
import common.Result
import app.ui.event.OpenSupport
import app.ui.event.ShowSettings
import it.telteto.diablosuperbiker.domain.entity.CheckVersion
import kotlinx.coroutines.CoroutineScope

internal class MainViewModelCheckAppVersionClosure(
    private val viewModel: MainViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (val result = viewModel.clientNetworkRepository.checkVersion()) {
            is Result.Success -> {
                if (result.value.action == CheckVersion.UPGRADE_REQUIRED) {
                    viewModel.events.value = Event(OpenSupport)
                } else {
                    viewModel.events.value = Event(ShowSettings)
                }
            }

            is Result.Failure -> Unit
        }

    }
}
