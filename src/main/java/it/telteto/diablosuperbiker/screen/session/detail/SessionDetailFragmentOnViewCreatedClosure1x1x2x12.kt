/*
 * Starts sharing a session. It logs the share analytics event, marks the view model's uiState as
 * loading, then launches the fetch-to-share coroutine in the view model's scope.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import androidx.lifecycle.viewModelScope

import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class SessionDetailFragmentOnViewCreatedClosure1x1x2x12(private val fragment: SessionDetailFragment) : (Long?) -> Unit {
    override fun invoke(sessionId: Long?) {
        trackAnalyticsEvent("share_activity_diablo", ShareTracker)
        val viewModel = fragment.sessionViewModel
        viewModel._uiState.update { it.copy(isLoading = true) }
        if (sessionId != null) {
            // Running in viewModelScope ties the fetch to the view model's lifetime rather than
            // the fragment's.
            viewModel.viewModelScope.launch(block = SessionDetailViewModelFetchSessionToShareClosure2x1(viewModel, sessionId))
        }
    }
}
