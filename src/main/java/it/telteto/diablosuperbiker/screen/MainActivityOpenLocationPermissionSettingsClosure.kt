package it.telteto.diablosuperbiker.screen

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.google.android.material.bottomsheet.b_2

class MainActivityOpenLocationPermissionSettingsClosure(private val activity: MainActivity): (b_2) -> Unit {
    override fun invoke(handle: b_2) {
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:${activity.packageName}")
        )
        activity.startActivity(intent)
        handle.dismiss()
    }
}
