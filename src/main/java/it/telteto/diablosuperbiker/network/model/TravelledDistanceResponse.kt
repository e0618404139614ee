package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import it.telteto.diablosuperbiker.domain.entity.LengthMeasure

@JsonClass(generateAdapter = true)
data class TravelledDistanceResponse(
    @Json(name = "unit")
    val unit: LengthMeasure? = null,
    @Json(name = "value")
    val value: Double? = null
)
