/*
 * Closes the app-setting optimisation sheet after storing appSettingOptimizationFlag as true.
 * apply() updates the in-memory preferences at once and writes to disk in the background.
 */
package it.telteto.diablosuperbiker.utils.domain

import com.google.android.material.bottomsheet.BottomSheetDialog

class BatterySettingsHandlerShowAppSettingOptimizationDialogClosure2(
    private val owner: BatterySettingsContext,
) : Function1<BottomSheetDialog, Unit> {
    override fun invoke(handle: BottomSheetDialog) {
        owner.userPreferences.sharedPreferences.edit()
            .putBoolean("appSettingOptimizationFlag", true)
            .apply()

        handle.dismiss()
    }
}
