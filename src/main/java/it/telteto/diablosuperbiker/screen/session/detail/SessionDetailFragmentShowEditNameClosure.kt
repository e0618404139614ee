package it.telteto.diablosuperbiker.screen.session.detail

import androidx.lifecycle.viewModelScope
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class SessionDetailFragmentShowEditNameClosure(
    val initialName: String,
    val fragment: SessionDetailFragment,
) : (String) -> Unit {
    override fun invoke(newName: String) {
        if (!initialName.equals(newName, ignoreCase = false)) {
            trackAnalyticsEvent("tracks_activity_diablo", EditNameTracking)
        }
        val viewModel = fragment.viewModel
        // Reflect the new name in the UI state
        viewModel.uiState.update {
            it.copy(sessionDetail = it.sessionDetail?.copy(name = newName))
        }
        viewModel.viewModelScope.launch(block = SessionDetailViewModelUpdateNameClosure2(viewModel, newName))
    }
}
