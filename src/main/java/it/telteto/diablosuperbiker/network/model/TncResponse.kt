/*
 * Response model that pairs a "size" count with a list of TncResultResponse entries under
 * "results".
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TncResponse(
  @Json(name = "size") val size: Int,
  @Json(name = "results") val results: List<TncResultResponse>
)
