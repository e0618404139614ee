/*
 * Holds one location fix as serialized to JSON: a session id, a timestamp string, and latitude,
 * longitude and altitude, all required and non-null.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocationFixRequest(
  @Json(name = "sessionId") val sessionId: Int,
  @Json(name = "timestamp") val timestamp: String,
  @Json(name = "latitude") val latitude: Double,
  @Json(name = "longitude") val longitude: Double,
  @Json(name = "altitude") val altitude: Double,
)
