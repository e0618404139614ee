package it.telteto.diablosuperbiker.utils.domain

import com.google.android.material.bottomsheet.b_2
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

class BatterySettingsHandlerShowXiaomiBatteryOptimizationDialogClosure3(val handler: BatterySettingsContext) : (b_2) -> Unit {
    override fun invoke(dialog: b_2) {
        trackAnalyticsEvent("diablo_activity_flow", XiaomiOptimizationCancelTracking)
        handler.recordingListener()?.onRecordingStopped()
        dialog.dismiss()
    }
}
