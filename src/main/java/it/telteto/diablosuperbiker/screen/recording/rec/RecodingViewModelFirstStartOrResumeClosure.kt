/*
 * Serves as the coroutine body for firstStartOrResume: it waits 500 ms, then syncs the view model
 * with the tracking service.
 */
package it.telteto.diablosuperbiker.screen.recording.rec

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class RecodingViewModelFirstStartOrResumeClosure(
    private val viewModel: RecodingViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(500)
        RecodingViewModel.syncWithService(viewModel)
    }
}
