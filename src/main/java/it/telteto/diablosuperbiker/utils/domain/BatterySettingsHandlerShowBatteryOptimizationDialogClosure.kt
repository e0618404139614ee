/*
 * Handles the settings tap on the primary battery-optimisation sheet. It records the tap, closes
 * the sheet and marks three optimisation prompts as handled in preferences. It then asks the
 * system to exempt this app from battery optimisation.
 */
package it.telteto.diablosuperbiker.utils.domain

import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.net.Uri
import android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
import com.google.android.material.bottomsheet.BottomSheetDialog
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

class BatterySettingsHandlerShowBatteryOptimizationDialogClosure(
    private val owner: BatterySettingsContext,
) : Function1<BottomSheetDialog, Unit> {
    override fun invoke(handle: BottomSheetDialog) {
        trackAnalyticsEvent("diablo_activity_flow", BatteryOptimizationSettingsAnalytics)

        handle.dismiss()

        // Requesting the exemption covers the other optimisation prompts as well
        owner.userPreferences.sharedPreferences.edit()
            .putBoolean("huaweiXiaomiOneplusOptimizationFlag", true)
            .apply()
        // Each flag goes through its own editor and apply(), so the three writes are separate. All
        // three reach the in-memory preferences before startActivity runs.
        owner.userPreferences.sharedPreferences.edit()
            .putBoolean("appSettingOptimizationFlag", true)
            .apply()
        owner.userPreferences.sharedPreferences.edit()
            .putBoolean("generalBatteryOptimizationFlag", true)
            .apply()

        val activity = owner.activity
        val packageName = activity.packageName

        // ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS needs a package: URI that names the app to
        // exempt, which here is the activity's own package.
        activity.startActivity(
            Intent().apply {
                flags = FLAG_ACTIVITY_NEW_TASK
                action = ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                data = Uri.parse("package:$packageName")
            }
        )
    }
}
