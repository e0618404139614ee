/*
 * A speed reading as a number with its unit; Moshi pairs it with SpeedModelJsonAdapter through the
 * JsonClass annotation.
 */
package it.telteto.diablosuperbiker.domain.model

import it.telteto.diablosuperbiker.domain.entity.SpeedMeasure

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpeedModel(
    @Json(name = "value")
    val value: Double,
    @Json(name = "unit")
    val unit: SpeedMeasure
)
