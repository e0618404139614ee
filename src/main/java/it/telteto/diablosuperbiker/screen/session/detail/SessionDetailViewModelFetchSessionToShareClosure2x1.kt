package it.telteto.diablosuperbiker.screen.session.detail

import android.os.Build
import app.imagepicker.Event
import common.Result
import app.sessiondetail.action.Close
import app.sessiondetail.action.ShareSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Loads the data needed to share a session and posts the share event.
 *
 * On API 29 and below the storage permission is checked first; without it a [Close]
 * event is posted instead.
 */
internal class SessionDetailViewModelFetchSessionToShareClosure2x1(
    private val viewModel: SessionDetailViewModel,
    private val sessionId: Long?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (val result = viewModel.getShareSessionUseCase(
            sessionId = sessionId!!,
        )) {
            is Result.Success -> {
                val data = result.data
                viewModel.uiState.update { state ->
                    state.copy(isLoading = false)
                }

                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {

                    when (viewModel.permissionManager.getStoragePermission()) {
                        is Result.Success -> {
                            data?.let {
                                viewModel.eventsChannel.j(
                                    Event(
                                        ShareSession(
                                            it.content,
                                            it.title,
                                            sessionId!!
                                        )
                                    )
                                )
                            }
                        }

                        is Result.Failure -> {
                            viewModel.eventsChannel.j(Event(Close))
                        }

                    }
                } else {
                    data?.let {
                        viewModel.eventsChannel.j(
                            Event(
                                ShareSession(
                                    it.content,
                                    it.title,
                                    sessionId!!
                                )
                            )
                        )
                    }
                }
            }

            is Result.Failure -> {}
        }
    }
}
