package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TyreBrandResponse(
    @Json(name = "name")
    val name: String? = null
)
