/*
 * Handles the track choice. It logs the track selection event, clears the loading and select-track
 * flags, and then opens the track graph or shows the automatic time error dialog.
 */
package it.telteto.diablosuperbiker.screen

import android.provider.Settings
import it.telteto.diablosuperbiker.R
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import kotlinx.coroutines.flow.update

class MainActivityOnCreateClosure2x1(private val activity: MainActivity): () -> Unit {
    override fun invoke()  {
        trackAnalyticsEvent("diablo_activity_flow", TrackSelectionEventLambda)

        val uiState = activity.viewModel.uiState
        // StateFlow.update retries the copy until its compare-and-set succeeds, so concurrent
        // changes to other fields are kept.
        uiState.update { it.copy(isLoading = false, showSelectTrack = false) }
        // A missing AUTO_TIME value reads as the default 0, so it takes the error branch.
        if (Settings.Global.getInt(
                activity.contentResolver,
                Settings.Global.AUTO_TIME,
                0
            ) == 1
        ) {
            activity.getNavController().navigate(R.id.track_nav_graph, null)
        } else {
            activity.showAutomaticTimeErrorDialog()
        }
    }
}
