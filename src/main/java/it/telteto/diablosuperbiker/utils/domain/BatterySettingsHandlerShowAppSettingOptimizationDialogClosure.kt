/*
 * Handles the settings tap on the app-setting optimisation sheet. It records the tap under
 * diablo_activity_flow, closes the sheet and then opens the system app-details screen.
 */
package it.telteto.diablosuperbiker.utils.domain

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.google.android.material.bottomsheet.BottomSheetDialog
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

class BatterySettingsHandlerShowAppSettingOptimizationDialogClosure(
    private val owner: BatterySettingsContext,
) : Function1<BottomSheetDialog, Unit> {
    override fun invoke(handle: BottomSheetDialog) {
        trackAnalyticsEvent("diablo_activity_flow", AppSettingOptimizationSettingsAnalytics)

        handle.dismiss()

        val activity = owner.activity
        val packageName = activity.packageName

        // The package: URI limits the details screen to this app's own entry instead of the
        // general app list.
        activity.startActivity(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:$packageName")
            )
        )
    }
}
