/*
 * Bottom-sheet button handler: logs the Xiaomi optimization settings event, dismisses the sheet,
 * then opens the general battery-optimization list from the handler's activity.
 */
package it.telteto.diablosuperbiker.utils.domain

import android.content.Intent
import android.provider.Settings
import com.google.android.material.bottomsheet.BottomSheetDialog
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

class BatterySettingsHandlerShowXiaomiBatteryOptimizationDialogClosure(val handler: BatterySettingsContext) : (BottomSheetDialog) -> Unit {
    override fun invoke(dialog: BottomSheetDialog) {
        trackAnalyticsEvent("diablo_activity_flow", XiaomiOptimizationSettingsTracking)
        // Unlike the Huawei handlers, the sheet is dismissed before the new screen is launched.
        dialog.dismiss()
        handler.run {
            activity.startActivity(Intent().apply {
                // Assigning flags replaces any flags already set on the fresh Intent rather than
                // adding to them.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                action = Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS
            })
        }
    }
}
