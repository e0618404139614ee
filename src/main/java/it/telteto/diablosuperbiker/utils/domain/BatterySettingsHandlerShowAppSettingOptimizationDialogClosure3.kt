/*
 * Handles the cancel tap on the app-setting optimisation sheet. It records the tap, reports
 * through the owner's listener that recording stopped and then closes the sheet.
 */
package it.telteto.diablosuperbiker.utils.domain

import com.google.android.material.bottomsheet.BottomSheetDialog
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

class BatterySettingsHandlerShowAppSettingOptimizationDialogClosure3(
    private val owner: BatterySettingsContext,
) : Function1<BottomSheetDialog, Unit> {
    override fun invoke(handle: BottomSheetDialog) {
        trackAnalyticsEvent("diablo_activity_flow", AppSettingOptimizationCancelAnalytics)

        // If recordingListener() returns null, no one is notified, but the sheet still closes.
        owner.recordingListener()?.onRecordingStopped()

        handle.dismiss()
    }
}
