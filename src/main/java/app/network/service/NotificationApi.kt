/*
 * Registers and unregisters a device token, sending the same NotificationRequest body to one path.
 */
package app.network.service

import app.imagepicker.Result2
import it.telteto.diablosuperbiker.network.model.NotificationRequest
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.POST

internal interface NotificationApi {
    @POST("main/api/v1/device-tokens")
    suspend fun registerDeviceToken(
        @Body body: NotificationRequest
    ): Result2<Unit>

    /**
     * Retrofit's DELETE annotation forbids a body, so the generic HTTP annotation with hasBody set
     * to true is used to send the token.
     */
    @HTTP(method = "DELETE", path = "main/api/v1/device-tokens", hasBody = true)
    suspend fun unregisterDeviceToken(
        @Body body: NotificationRequest
    ): Result2<Unit>
}
