/*
 * Handles a submitted session name: tracks an event if it changed, writes it into the UI state,
 * then launches the name-update coroutine.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import androidx.lifecycle.viewModelScope
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class SessionDetailFragmentShowEditNameClosure(
    val initialName: String?,
    val fragment: SessionDetailFragment,
) : (String) -> Unit {
    override fun invoke(newName: String) {
        // Case-sensitive, so "a" to "A" counts; a null initialName always counts as changed, since
        // newName is never null.
        if (!initialName.equals(newName, ignoreCase = false)) {
            trackAnalyticsEvent("tracks_activity_diablo", SessionDetailFragmentShowEditNameClosure1x1)
        }
        val viewModel = fragment.sessionViewModel
        // Reflect the new name in the UI state
        viewModel._uiState.update {
            // When sessionDetail is null it stays null, so the new name is not kept in state.
            it.copy(sessionDetail = it.sessionDetail?.copy(name = newName))
        }
        viewModel.viewModelScope.launch(block = SessionDetailViewModelUpdateNameClosure2(viewModel, newName))
    }
}
