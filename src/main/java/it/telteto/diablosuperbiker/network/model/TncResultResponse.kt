/*
 * Response entry whose id, mandatory and accepted values are required, while text and description
 * may be null or absent.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TncResultResponse(
  @Json(name = "id") val id: String,
  @Json(name = "text") val text: String?,
  @Json(name = "description") val description: String?,
  @Json(name = "mandatory") val mandatory: Boolean,
  @Json(name = "accepted") val accepted: Boolean
)
