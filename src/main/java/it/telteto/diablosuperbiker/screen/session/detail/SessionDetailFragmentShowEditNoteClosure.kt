/*
 * Handles submitted session notes: tracks AddNoteTracking if they changed, puts them in the UI
 * state, then launches the notes-update coroutine.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import androidx.lifecycle.viewModelScope
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class SessionDetailFragmentShowEditNoteClosure(
    val initialNotes: String?,
    val fragment: SessionDetailFragment,
) : (String) -> Unit {
    override fun invoke(newNotes: String) {
        // Case-sensitive, so "a" to "A" counts; null initialNotes always counts as changed.
        if (!initialNotes.equals(newNotes, ignoreCase = false)) {
            trackAnalyticsEvent("tracks_activity_diablo", AddNoteTracking)
        }
        val viewModel = fragment.sessionViewModel
        // Reflect the new notes in the UI state
        viewModel._uiState.update {
            it.copy(sessionDetail = it.sessionDetail?.copy(notes = newNotes))
        }
        // Runs after the synchronous state update, so the UI already shows the new notes.
        viewModel.viewModelScope.launch(block = SessionDetailViewModelUpdateNotesClosure2(viewModel, newNotes))
    }
}
