/*
 * Handles the settings tap on the battery-saver sheet. It records the tap, closes the sheet and
 * then opens the system battery-saver settings screen, writing no preference flag.
 */
package it.telteto.diablosuperbiker.utils.domain

import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.provider.Settings.ACTION_BATTERY_SAVER_SETTINGS
import com.google.android.material.bottomsheet.BottomSheetDialog
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

class BatterySettingsHandlerShowBatterySaverDialogClosure(
    private val owner: BatterySettingsContext,
) : Function1<BottomSheetDialog, Unit> {
    override fun invoke(handle: BottomSheetDialog) {
        trackAnalyticsEvent("diablo_activity_flow", BatterySaverSettingsAnalytics)

        handle.dismiss()

        // This action opens a device-wide settings screen, so no package URI is attached.
        owner.activity.startActivity(
            Intent().apply {
                flags = FLAG_ACTIVITY_NEW_TASK
                action = ACTION_BATTERY_SAVER_SETTINGS
            }
        )
    }
}
