/*
 * Holds up to four user settings, each optional and null by default, and maps each property to the
 * JSON key of the same name; @JsonClass(generateAdapter = true) makes Moshi use
 * UserSettingsPutRequestJsonAdapter for it.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.entity.SessionCountdown

@JsonClass(generateAdapter = true)
data class UserSettingsPutRequest(
    @Json(name = "measurementSystem")
    val measurementSystem: MeasurementSystem? = null,

    @Json(name = "notifications")
    val notifications: Boolean? = null,

    @Json(name = "sessionAutoPause")
    val sessionAutoPause: Boolean? = null,

    @Json(name = "sessionCountdown")
    val sessionCountdown: SessionCountdown? = null
)
