/*
 * Holds a required session id and three optional coordinates; generateAdapter makes Moshi build
 * the SelviTroRequestJsonAdapter that serializes it.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SelviTroRequest(
    @Json(name = "sessionId")
    public val sessionId: Long,
    @Json(name = "latitude")
    public val latitude: Double?,
    @Json(name = "longitude")
    public val longitude: Double?,
    @Json(name = "altitude")
    public val altitude: Double?,
)
