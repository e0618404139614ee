/*
 * Keeps the server's copy of this device's Firebase messaging token in step: clearLocalData
 * registers the current token, and resetPreferences unregisters it while deleting it locally. Both
 * read the token first and turn any thrown exception into a Unit result.
 */
package it.telteto.diablosuperbiker.network.repository

import app.imagepicker.Result2
import app.imagepicker.asResult
import app.imagepicker.map
import app.network.service.AppMaintenanceSource
import app.network.service.NotificationApi
import com.google.firebase.messaging.FirebaseMessaging
import it.telteto.diablosuperbiker.network.model.NotificationRequest
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.tasks.await

internal class NotificationRepositoryClientImpl(
    private val apiClient: NotificationApi,
    private val firebaseMessaging: FirebaseMessaging,
) : AppMaintenanceSource {

    override suspend fun clearLocalData(): Result2<Unit> {
        return try {
            // Awaiting the token first means the request carries the value now issued to this
            // device; the registration call's Result2 becomes the method's result.
            val fcmToken = firebaseMessaging.token.await()
            apiClient.registerDeviceToken(NotificationRequest(fcmToken))
        } catch (e: Exception) {
            // Errors are swallowed and reported as a plain Unit result
            Unit.asResult()
        }
    }

    override suspend fun resetPreferences(): Result2<Unit> {
        return try {
            // Read before deleteToken starts, so the unregister request names the token being
            // removed.
            val fcmToken = firebaseMessaging.token.await()
            coroutineScope {
                val request = NotificationRequest(fcmToken)
                val unregisterJob =
                    async { apiClient.unregisterDeviceToken(request) }

                val fcmClearJob = async {
                    firebaseMessaging.deleteToken().asResult().map { Unit }
                }

                // join waits for the local delete but drops its result, so only the unregister
                // result is returned; a throw in either child leaves coroutineScope and reaches
                // the catch.
                fcmClearJob.join()
                unregisterJob.await()
            }
        } catch (e: Exception) {
            // Errors are swallowed and reported as a plain Unit result
            Unit.asResult()
        }
    }
}
