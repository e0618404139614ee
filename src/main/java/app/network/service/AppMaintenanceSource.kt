/*
 * Suspend operations for clearing local data and resetting preferences, each returning Result2 of
 * Unit.
 */
package app.network.service

import app.imagepicker.Result2

interface AppMaintenanceSource {
    suspend fun clearLocalData(): Result2<Unit>

    suspend fun resetPreferences(): Result2<Unit>
}
