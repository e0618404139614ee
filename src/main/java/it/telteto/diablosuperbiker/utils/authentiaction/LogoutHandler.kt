/*
 * Removes a stored marketing flag, resets the notification source's preferences and then starts
 * the auth repository's logout for the activity, in that order, inside one coroutine on the
 * supplied scope.
 */
package it.telteto.diablosuperbiker.utils.authentiaction

import android.app.Activity
import app.network.service.AppMaintenanceSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.telteto.onelogin.repository.AuthRepository
import preferences.UserSharedPreferences

class LogoutHandler(
    val activity: Activity,
    val oneLoginDataRepository: AuthRepository,
    val notificationRepository: AppMaintenanceSource,
    val preferenceStore: UserSharedPreferences,
    val coroutineScope: CoroutineScope
) {
    fun logout() {
        // logout returns immediately; the steps below run asynchronously in this scope.
        coroutineScope.launch {
            val sharedPref = preferenceStore.sharedPreferences
            sharedPref.edit().remove("marketingFromDetail").apply()
            notificationRepository.resetPreferences()
            oneLoginDataRepository.startLogout(activity)
        }
    }
}
