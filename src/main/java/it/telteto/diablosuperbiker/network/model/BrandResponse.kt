package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrandResponse(
  @Json(name = "id") val id: Int,
  @Json(name = "brand_name") val name: String,
)
