package it.telteto.diablosuperbiker.utils.domain

import android.content.Intent
import android.provider.Settings
import com.google.android.material.bottomsheet.b_2
import it.telteto.diablosuperbiker.utils.extension.trackAnalyticsEvent

class BatterySettingsHandlerShowGeneralBatterySettingOptimizationDialogClosure(
    private val owner: BatterySettingsContext,
) : Function1<b_2, Unit> {
    override fun invoke(handle: b_2) {
        trackAnalyticsEvent("diablo_activity_flow", GeneralBatterySettingSettingsAnalytics)

        handle.dismiss()

        owner.activity.startActivity(Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS))
    }
}
