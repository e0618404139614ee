package it.telteto.diablosuperbiker.utils.domain

import com.google.android.material.bottomsheet.b_2
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

object BatterySettingsHandlerShowBatteryOptimizationDialogClosure2 : Function1<b_2, Unit> {
    override fun invoke(handle: b_2) {
        trackAnalyticsEvent("diablo_activity_flow", BatteryOptimizationCancelAnalytics)

        handle.dismiss()
    }
}
