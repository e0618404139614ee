package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Rappresenta il body della richiesta di registrazione del device per le notifiche.
 */
@JsonClass(generateAdapter = true)
data class NotificationRequest(
    @Json(name = "deviceToken") val deviceToken: String, // Token del device
    @Json(name = "os") val os: String = "ANDROID"        // Sistema operativo del device mobile
)
