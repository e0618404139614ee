/*
 * Holds a speed reading: value may be null or absent, while unit is a required SpeedMeasure.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import it.telteto.diablosuperbiker.domain.entity.SpeedMeasure

@JsonClass(generateAdapter = true)
data class SpeedMeasureResponse(
    @Json(name = "value") val value: Double?,
    @Json(name = "unit") val unit: SpeedMeasure,
)
