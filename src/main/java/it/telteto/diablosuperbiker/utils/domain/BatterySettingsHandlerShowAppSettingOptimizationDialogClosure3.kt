package it.telteto.diablosuperbiker.utils.domain

import com.google.android.material.bottomsheet.b_2
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

class BatterySettingsHandlerShowAppSettingOptimizationDialogClosure3(
    private val owner: BatterySettingsContext,
) : Function1<b_2, Unit> {
    override fun invoke(handle: b_2) {
        trackAnalyticsEvent("diablo_activity_flow", AppSettingOptimizationCancelAnalytics)

        owner.recordingListener()?.onRecordingStopped()

        handle.dismiss()
    }
}
