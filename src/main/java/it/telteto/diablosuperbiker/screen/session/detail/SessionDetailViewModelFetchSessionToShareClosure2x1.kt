/*
 * Requests share data for the given session id and posts at most one event for the outcome. A
 * successful load posts ShareSession with the bitmap and caption, and a refused storage permission
 * posts Close. A failed request or null data posts nothing.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import android.os.Build
import app.imagepicker.Event
import app.imagepicker.Result2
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
        when (val result = viewModel.shareSessionNetworkRepository.getShareSession(
            sessionId = sessionId!!,
        )) {
            is Result2.Success -> {
                val data = result.data
                // isLoading is cleared only on success, so a failed request leaves it unchanged.
                viewModel._uiState.update { state ->
                    state.copy(isLoading = false)
                }

                // SDK_INT is checked at run time, so the same build shares directly on newer
                // devices and asks pictureRepository for permission first on older ones.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {

                    when (viewModel.pictureRepository.getStoragePermission()) {
                        is Result2.Success -> {
                            data?.let {
                                viewModel._events.setValue(
                                    Event(
                                        ShareSession(
                                            it.bitmap,
                                            it.caption,
                                            sessionId!!
                                        )
                                    )
                                )
                            }
                        }

                        is Result2.Failure -> {
                            // A refused permission closes the screen instead of sharing, even
                            // though the share data has already loaded.
                            viewModel._events.value = Event(Close)
                        }

                    }
                } else {
                    // Posts the same event as the permission branch, without any check.
                    data?.let {
                        viewModel._events.setValue(
                            Event(
                                ShareSession(
                                    it.bitmap,
                                    it.caption,
                                    sessionId!!
                                )
                            )
                        )
                    }
                }
            }

            is Result2.Failure -> {}
        }
    }
}
