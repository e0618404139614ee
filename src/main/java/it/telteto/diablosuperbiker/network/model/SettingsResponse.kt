/*
 * Carries four settings, each nullable with a null default, so the generated adapter accepts an
 * empty JSON object and leaves all four values null.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.entity.SessionCountdown

@JsonClass(generateAdapter = true)
public data class SettingsResponse(
    @Json(name = "measurementSystem")
    public val measurementSystem: MeasurementSystem? = null,
    @Json(name = "notifications")
    public val notifications: Boolean? = null,
    @Json(name = "sessionAutoPause")
    public val sessionAutoPause: Boolean? = null,
    @Json(name = "sessionCountdown")
    public val sessionCountdown: SessionCountdown? = null,
)
