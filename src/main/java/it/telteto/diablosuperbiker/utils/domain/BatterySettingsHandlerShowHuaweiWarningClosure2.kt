package it.telteto.diablosuperbiker.utils.domain

import com.google.android.material.bottomsheet.b_2
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

class BatterySettingsHandlerShowHuaweiWarningClosure2(val handler: BatterySettingsContext) : (b_2) -> Unit {
    override fun invoke(dialog: b_2) {
        trackAnalyticsEvent("diablo_activity_flow", HuaweiWarningCancelTracking)
        handler.storage.prefs.edit().putBoolean("huaweiWarningFlag", true).apply()
        dialog.dismiss()
    }
}
