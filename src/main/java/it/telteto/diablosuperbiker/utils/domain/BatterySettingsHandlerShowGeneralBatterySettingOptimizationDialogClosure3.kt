/*
 * Bottom-sheet button handler: logs a diablo_activity_flow analytics event, tells the handler's
 * recording listener, when one is present, that recording stopped, then dismisses the sheet it was
 * given.
 */
package it.telteto.diablosuperbiker.utils.domain

import com.google.android.material.bottomsheet.BottomSheetDialog
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

class BatterySettingsHandlerShowGeneralBatterySettingOptimizationDialogClosure3(val handler: BatterySettingsContext) : (BottomSheetDialog) -> Unit {
    override fun invoke(dialog: BottomSheetDialog) {
        trackAnalyticsEvent("diablo_activity_flow", BatterySettingsHandlerShowGeneralBatterySettingOptimizationDialogClosure3x1)
        handler.recordingListener()?.onRecordingStopped()
        dialog.dismiss()
    }
}
