package it.telteto.diablosuperbiker.screen

import com.google.android.material.bottomsheet.b_2

object MainActivityOpenLocationPermissionSettingsClosure2: (b_2) -> Unit {
    override fun invoke(handle: b_2) {
        handle.dismiss()
    }

}
