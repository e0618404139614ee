/*
 * Opens the system app-details settings screen for this app's package so location permission can
 * be changed there, then dismisses the bottom sheet that offered the option.
 */
package it.telteto.diablosuperbiker.screen

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.google.android.material.bottomsheet.BottomSheetDialog

class MainActivityOpenLocationPermissionSettingsClosure(private val activity: MainActivity): (BottomSheetDialog) -> Unit {
    override fun invoke(handle: BottomSheetDialog) {
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:${activity.packageName}")
        )
        activity.startActivity(intent)
        handle.dismiss()
    }
}
