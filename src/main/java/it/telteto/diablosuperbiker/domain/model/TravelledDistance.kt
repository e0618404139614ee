/*
 * Distance covered, as a number with a length unit, in the same value/unit JSON shape as
 * SpeedModel and TemperatureModel.
 */
package it.telteto.diablosuperbiker.domain.model

import it.telteto.diablosuperbiker.domain.entity.LengthMeasure

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TravelledDistance(
    @Json(name = "value")
    val value: Double,
    @Json(name = "unit")
    val unit: LengthMeasure
)
