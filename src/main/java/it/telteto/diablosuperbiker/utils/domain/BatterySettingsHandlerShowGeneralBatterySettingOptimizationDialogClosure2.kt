/*
 * Closes the general battery-setting sheet after storing generalBatteryOptimizationFlag as true,
 * and sends no analytics event. The battery-optimisation settings handler also sets this same
 * flag.
 */
package it.telteto.diablosuperbiker.utils.domain

import com.google.android.material.bottomsheet.BottomSheetDialog

class BatterySettingsHandlerShowGeneralBatterySettingOptimizationDialogClosure2(
    private val owner: BatterySettingsContext,
) : Function1<BottomSheetDialog, Unit> {
    override fun invoke(handle: BottomSheetDialog) {
        owner.userPreferences.sharedPreferences.edit()
            .putBoolean("generalBatteryOptimizationFlag", true)
            .apply()

        handle.dismiss()
    }
}
