package it.telteto.diablosuperbiker.utils.domain

import android.content.Intent
import android.provider.Settings
import com.google.android.material.bottomsheet.b_2
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

class BatterySettingsHandlerShowHuaweiOptimizationBatteryClosure(val handler: BatterySettingsContext) : (b_2) -> Unit {
    override fun invoke(dialog: b_2) {
        trackAnalyticsEvent("diablo_activity_flow", HuaweiOptimizationSettingsTracking)
        handler.activity.startActivity(Intent(Settings.ACTION_SETTINGS))
        dialog.dismiss()
    }
}
