package it.telteto.diablosuperbiker.screen.bike.detail

import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

internal class NotesChangedAction(private val fragment: BikeDetailFragment) : (String) -> Unit {
    override fun invoke(text: String) {
        // The edit event is tracked only once, on the first change
        if (fragment.active) {
            trackAnalyticsEvent("motorbike_activity_diablo", EditNotesAnalytics)
            // Clearing the flag stops later changes from tracking; setNotes below still runs on
            // every change.
            fragment.active = false
        }
        fragment.viewModel.setNotes(text)
    }
}
