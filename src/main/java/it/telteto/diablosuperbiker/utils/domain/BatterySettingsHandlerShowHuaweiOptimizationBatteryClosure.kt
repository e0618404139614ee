/*
 * Bottom-sheet button handler: logs the Huawei optimization settings event, opens the device's
 * main Settings screen from the handler's activity, then dismisses the sheet.
 */
package it.telteto.diablosuperbiker.utils.domain

import android.content.Intent
import android.provider.Settings
import com.google.android.material.bottomsheet.BottomSheetDialog
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

class BatterySettingsHandlerShowHuaweiOptimizationBatteryClosure(val handler: BatterySettingsContext) : (BottomSheetDialog) -> Unit {
    override fun invoke(dialog: BottomSheetDialog) {
        trackAnalyticsEvent("diablo_activity_flow", HuaweiOptimizationSettingsTracking)
        // ACTION_SETTINGS opens the top-level Settings page, not a per-app battery page, so no
        // package URI is attached.
        handler.activity.startActivity(Intent(Settings.ACTION_SETTINGS))
        dialog.dismiss()
    }
}
