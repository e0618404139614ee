/*
 * Bottom-sheet button handler: logs the Huawei optimization cancel event, stores
 * huaweiOptimizationFlag as true, then dismisses the sheet.
 */
package it.telteto.diablosuperbiker.utils.domain

import com.google.android.material.bottomsheet.BottomSheetDialog
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

class BatterySettingsHandlerShowHuaweiOptimizationBatteryClosure2(val handler: BatterySettingsContext) : (BottomSheetDialog) -> Unit {
    override fun invoke(dialog: BottomSheetDialog) {
        trackAnalyticsEvent("diablo_activity_flow", HuaweiOptimizationCancelTracking)
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later read in this process already sees true.
        handler.userPreferences.sharedPreferences.edit().putBoolean("huaweiOptimizationFlag", true).apply()
        dialog.dismiss()
    }
}
