/*
 * Launches SessionDetailViewModelDeleteSessionClosure in the view model's scope, then records a
 * "tracks_activity_diablo" event filled by DeleteSessionAnalytics; launch only schedules the
 * deletion, so tracking does not wait for it.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import androidx.lifecycle.viewModelScope

import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

import kotlinx.coroutines.launch

internal class SessionDetailFragmentShowDeleteSessionDialogClosure(
    private val fragment: SessionDetailFragment
) : () -> Unit {
    override fun invoke() {
        fragment.sessionViewModel.run {
            viewModelScope.launch(block = SessionDetailViewModelDeleteSessionClosure(this))
            trackAnalyticsEvent("tracks_activity_diablo", DeleteSessionAnalytics)
        }
    }
}
