/*
 * Handles the cancel tap on the battery-saver sheet by recording it under diablo_activity_flow and
 * closing the sheet, with no other side effect.
 */
package it.telteto.diablosuperbiker.utils.domain

import com.google.android.material.bottomsheet.BottomSheetDialog
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

object BatterySettingsHandlerShowBatterySaverDialogClosure2 : Function1<BottomSheetDialog, Unit> {
    override fun invoke(handle: BottomSheetDialog) {
        trackAnalyticsEvent("diablo_activity_flow", BatterySaverCancelAnalytics)

        handle.dismiss()
    }
}
