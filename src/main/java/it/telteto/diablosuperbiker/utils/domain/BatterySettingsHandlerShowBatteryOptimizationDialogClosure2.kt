/*
 * Handles the cancel tap on the primary battery-optimisation sheet. It records the tap and closes
 * the sheet without writing any preference flag or notifying a recording listener.
 */
package it.telteto.diablosuperbiker.utils.domain

import com.google.android.material.bottomsheet.BottomSheetDialog
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

object BatterySettingsHandlerShowBatteryOptimizationDialogClosure2 : Function1<BottomSheetDialog, Unit> {
    override fun invoke(handle: BottomSheetDialog) {
        trackAnalyticsEvent("diablo_activity_flow", BatteryOptimizationCancelAnalytics)

        handle.dismiss()
    }
}
