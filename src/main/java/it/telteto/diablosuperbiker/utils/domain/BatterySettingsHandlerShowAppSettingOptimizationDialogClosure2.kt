package it.telteto.diablosuperbiker.utils.domain

import com.google.android.material.bottomsheet.b_2

class BatterySettingsHandlerShowAppSettingOptimizationDialogClosure2(
    private val owner: BatterySettingsContext,
) : Function1<b_2, Unit> {
    override fun invoke(handle: b_2) {
        owner.userPreferences.sharedPreferences.edit()
            .putBoolean("appSettingOptimizationFlag", true)
            .apply()

        handle.dismiss()
    }
}
