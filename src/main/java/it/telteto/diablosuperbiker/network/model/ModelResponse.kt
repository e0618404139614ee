/*
 * Describes one model entry. The id, name, year range and cylinder are required in JSON, while
 * version_name and country_code may be absent or null. The JSON keys are snake_case and differ
 * from several property names.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelResponse(
  @Json(name = "id") val id: Int,
  @Json(name = "model_name") val name: String,
  @Json(name = "year_from") val yearFrom: Int,
  @Json(name = "version_name") val version: String?,
  @Json(name = "year_to") val yearTo: Int,
  @Json(name = "cylinder") val cylinder: Int,
  @Json(name = "country_code") val countryCode: String?,
)
