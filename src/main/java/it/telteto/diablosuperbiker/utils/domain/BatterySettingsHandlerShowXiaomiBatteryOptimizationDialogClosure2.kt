package it.telteto.diablosuperbiker.utils.domain

import com.google.android.material.bottomsheet.b_2

class BatterySettingsHandlerShowXiaomiBatteryOptimizationDialogClosure2(val handler: BatterySettingsContext) : (b_2) -> Unit {
    override fun invoke(dialog: b_2) {
        handler.run {
            recordingListener()?.onRecordingStopped()
            storage.prefs.edit().putBoolean("huaweiXiaomiOneplusOptimizationFlag", true).apply()
        }

        dialog.dismiss()
    }
}
