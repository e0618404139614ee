/*
 * Handles the cancel choice on the no-track-nearby bottom sheet by logging it and closing the
 * sheet without navigating.
 */
package it.telteto.diablosuperbiker.screen.recording.track.selectbikeandtrack

import com.google.android.material.bottomsheet.BottomSheetDialog
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

/** Tracks the "cancel" choice and dismisses the dialog. */
internal object TrackSelectBikeTrackFragmentStartCountdownClosure2x3 : (BottomSheetDialog) -> Unit {
    override operator fun invoke(dialog: BottomSheetDialog) {
        // Same event name and stepName as the continue path; pop-up-annulla marks the cancel.
        trackAnalyticsEvent("diablo_activity_flow") {
            param("stepName", "activity-no-track-nearby")
            param("ctaName", "pop-up-annulla")
        }
        dialog.dismiss()
    }
}
