/*
 * Bottom-sheet button handler: logs the Huawei warning cancel event, stores huaweiWarningFlag as
 * true, then dismisses the sheet.
 */
package it.telteto.diablosuperbiker.utils.domain

import com.google.android.material.bottomsheet.BottomSheetDialog
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

class BatterySettingsHandlerShowHuaweiWarningClosure2(val handler: BatterySettingsContext) : (BottomSheetDialog) -> Unit {
    override fun invoke(dialog: BottomSheetDialog) {
        trackAnalyticsEvent("diablo_activity_flow", HuaweiWarningCancelTracking)
        // Uses a different key from the Huawei optimization handler, so each sheet keeps its own
        // flag.
        handler.userPreferences.sharedPreferences.edit().putBoolean("huaweiWarningFlag", true).apply()
        dialog.dismiss()
    }
}
