/*
 * Tags an event as the edit-motorbike step, with the edit-notes call to action. NotesChangedAction
 * sends this event.
 */
package it.telteto.diablosuperbiker.screen.bike.detail

import analytics.AnalyticsEvent

internal object EditNotesAnalytics : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.put("stepName", "edit-motorbike")
        event.put("ctaName", "edit_notes")
    }
}
