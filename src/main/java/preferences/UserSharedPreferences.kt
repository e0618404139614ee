package preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's own preferences file: flags the screens keep between runs (splash shown, explicit logout, marketing
 * sheet answered, permission screens shown, cached weather, ...). Screens read and write [preferences] directly by key.
 */
class UserSharedPreferences(context: Context) {
    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("diablo_user_preferences", Context.MODE_PRIVATE)

    /** Same file as [sharedPreferences]. */
    val preferences: SharedPreferences get() = sharedPreferences

    /** Set when the user logged out on purpose; the next start shows the splash instead of logging in again. */
    var explicitLogout: Boolean
        get() = sharedPreferences.getBoolean("explicitLogout", false)
        set(value) = sharedPreferences.edit().putBoolean("explicitLogout", value).apply()

    var isBackgroundLocationEnabled: Boolean
        get() = sharedPreferences.getBoolean("isBackgroundLocationEnabled", false)
        set(value) = sharedPreferences.edit().putBoolean("isBackgroundLocationEnabled", value).apply()
}
