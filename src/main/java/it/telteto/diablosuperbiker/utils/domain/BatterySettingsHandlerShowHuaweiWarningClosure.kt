/*
 * Bottom-sheet button handler: logs the Huawei warning settings event, then sends the user to
 * battery-optimization settings through the handler's activity and power manager. Which screen
 * opens depends on whether this app is already exempt. The sheet is dismissed last, in either
 * case.
 */
package it.telteto.diablosuperbiker.utils.domain

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.google.android.material.bottomsheet.BottomSheetDialog
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

class BatterySettingsHandlerShowHuaweiWarningClosure(val handler: BatterySettingsContext) : (BottomSheetDialog) -> Unit {
    override fun invoke(dialog: BottomSheetDialog) {
        trackAnalyticsEvent("diablo_activity_flow", HuaweiWarningSettingsTracking)
        handler.run {
            val appPackageName = activity.packageName

            // Already exempt: open the general list; otherwise ask the exemption for this app
            if (powerManager.isIgnoringBatteryOptimizations(appPackageName)) {
                activity.startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
            } else {
                // The request action needs a data URI naming the app, such as package:<this app's
                // package name>. The system then asks about this app alone, and the sender must
                // declare REQUEST_IGNORE_BATTERY_OPTIMIZATIONS.
                val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
                    data = Uri.parse("package:$appPackageName")
                }

                activity.startActivity(intent)
            }
        }

        // This runs after startActivity returns, whichever branch ran.
        dialog.dismiss()
    }
}
