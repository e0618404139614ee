package it.telteto.diablosuperbiker.utils.fragment

import android.app.Activity
import android.content.res.Configuration
import android.provider.Settings

/** The orientation of a screen that can show itself in portrait and landscape (the session detail). */
class ScreenOrientationHandler(private val activity: Activity) {
    var defaultOrientation: Int = 0
        private set
    var currentOrientation: Int = Configuration.ORIENTATION_UNDEFINED
        private set

    fun applyDefault(orientation: Int) {
        defaultOrientation = orientation
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        currentOrientation = newConfig.orientation
    }

    fun isAutorotateEnabled(): Boolean =
        Settings.System.getInt(activity.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1
}
