/*
 * Track data read from JSON where every field is optional. Each property is nullable and defaults
 * to null, so a missing key leaves it null instead of failing.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Note that the JSON key "public" maps to the property isPublic.
 */
@JsonClass(generateAdapter = true)
data class TrackResponse(

  @Json(name = "altitude")
  val altitude: Double? = null,

  @Json(name = "city")
  val city: String? = null,

  @Json(name = "countryCode")
  val countryCode: String? = null,

  @Json(name = "id")
  val id: Int? = null,

  @Json(name = "latitude")
  val latitude: Double? = null,

  @Json(name = "longitude")
  val longitude: Double? = null,

  @Json(name = "name")
  val name: String? = null,

  @Json(name = "officialSbkTrack")
  val officialSbkTrack: Boolean? = null,

  @Json(name = "public")
  val isPublic: Boolean? = null,

  @Json(name = "trackImgUrl")
  val trackImgUrl: String? = null
)
