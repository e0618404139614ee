/*
 * Handles the settings tap on the general battery-setting sheet. It records a battery-saving
 * settings tap, closes the sheet and opens the system battery-saver screen.
 */
package it.telteto.diablosuperbiker.utils.domain

import android.content.Intent
import android.provider.Settings
import com.google.android.material.bottomsheet.BottomSheetDialog
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

class BatterySettingsHandlerShowGeneralBatterySettingOptimizationDialogClosure(
    private val owner: BatterySettingsContext,
) : Function1<BottomSheetDialog, Unit> {
    override fun invoke(handle: BottomSheetDialog) {
        trackAnalyticsEvent("diablo_activity_flow", GeneralBatterySettingSettingsAnalytics)

        handle.dismiss()

        // This opens the same screen as the battery-saver handler, but builds the intent through
        // its constructor and without FLAG_ACTIVITY_NEW_TASK.
        owner.activity.startActivity(Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS))
    }
}
