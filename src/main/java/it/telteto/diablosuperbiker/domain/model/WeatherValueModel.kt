package it.telteto.diablosuperbiker.domain.model

import we.Json
import we.JsonClass

@JsonClass(generateAdapter = true)
data class WeatherValueModel(
    @Json(name = "value")
    val value: Double,
    @Json(name = "unit")
    val unit: String,
)
