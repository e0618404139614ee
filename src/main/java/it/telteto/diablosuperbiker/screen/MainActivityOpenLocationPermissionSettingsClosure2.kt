/*
 * Dismisses the given bottom sheet without opening any settings screen.
 */
package it.telteto.diablosuperbiker.screen

import com.google.android.material.bottomsheet.BottomSheetDialog

object MainActivityOpenLocationPermissionSettingsClosure2: (BottomSheetDialog) -> Unit {
    override fun invoke(handle: BottomSheetDialog) {
        handle.dismiss()
    }

}
