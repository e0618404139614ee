/*
 * Handles the continue choice on the no-track-nearby bottom sheet: logs it, asks to navigate with
 * a road bike track request, then closes the sheet.
 */
package it.telteto.diablosuperbiker.screen.recording.track.selectbikeandtrack

import com.google.android.material.bottomsheet.BottomSheetDialog
import directions.BikeTrackRequest
import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent
import extensions.NavControllerProvider
import it.telteto.diablosuperbiker.utils.fragment.navigateSafely

/** Tracks the "continue" choice, then navigates on with the road usage type and dismisses the dialog. */
internal class TrackSelectBikeTrackFragmentStartCountdownClosure2x2(
    val bikeId: Int,
    val fragment: TrackSelectBikeTrackFragment,
) : (BottomSheetDialog) -> Unit {
    override operator fun invoke(dialog: BottomSheetDialog) {
        // The event is logged before navigation, with ctaName pop-up-continue.
        trackAnalyticsEvent("diablo_activity_flow") {
            param("stepName", "activity-no-track-nearby")
            param("ctaName", "pop-up-continue")
        }
        // ROAD is passed by its enum name as a string, together with bikeId and null.
        val usageType = UsageType.ROAD.name
        NavControllerProvider.fromFragment(fragment).navigateSafely(
            BikeTrackRequest(usageType, bikeId, null),
        )
        // Closes the sheet this closure was invoked with once navigation has been requested.
        dialog.dismiss()
    }
}
