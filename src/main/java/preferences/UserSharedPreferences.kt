package preferences

import android.content.Context
import android.content.SharedPreferences

/** The app's own preferences file: flags the screens keep between runs. */
class UserSharedPreferences(context: Context) {
    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("diablo_user_preferences", Context.MODE_PRIVATE)

    val preferences: SharedPreferences get() = sharedPreferences

    var explicitLogout: Boolean
        get() = sharedPreferences.getBoolean("explicitLogout", false)
        set(value) = sharedPreferences.edit().putBoolean("explicitLogout", value).apply()

    var isBackgroundLocationEnabled: Boolean
        get() = sharedPreferences.getBoolean("isBackgroundLocationEnabled", false)
        set(value) = sharedPreferences.edit().putBoolean("isBackgroundLocationEnabled", value).apply()
}
