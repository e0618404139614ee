package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CountryCodeResponse(
    @Json(name = "countryCode") val countryCode: String? = null,
    @Json(name = "countryName") val countryName: String? = null
)
