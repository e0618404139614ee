/*
 * Groups a list of location fixes with their session id; both keys are required in JSON.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocationRequest(
  @Json(name = "locations") val locations: List<LocationFixRequest>,
  @Json(name = "sessionId") val sessionId: Int,
)
