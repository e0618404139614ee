/*
 * Bottom-sheet button handler: notifies the recording listener, when present, that recording
 * stopped, then stores a preference flag and dismisses the sheet. No analytics event is logged
 * here.
 */
package it.telteto.diablosuperbiker.utils.domain

import com.google.android.material.bottomsheet.BottomSheetDialog

class BatterySettingsHandlerShowXiaomiBatteryOptimizationDialogClosure2(val handler: BatterySettingsContext) : (BottomSheetDialog) -> Unit {
    override fun invoke(dialog: BottomSheetDialog) {
        handler.run {
            recordingListener()?.onRecordingStopped()
            // The key name lists three brands, so any other code that reads it shares this one
            // flag.
            userPreferences.sharedPreferences.edit().putBoolean("huaweiXiaomiOneplusOptimizationFlag", true).apply()
        }

        dialog.dismiss()
    }
}
