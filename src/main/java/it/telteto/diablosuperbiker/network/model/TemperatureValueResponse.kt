/*
 * Holds a temperature reading whose numeric value and TemperatureMeasure unit are both required
 * and non-null.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import it.telteto.diablosuperbiker.domain.entity.TemperatureMeasure

@JsonClass(generateAdapter = true)
data class TemperatureValueResponse(
    @Json(name = "value") val value: Double,
    @Json(name = "unit") val unit: TemperatureMeasure,
)
