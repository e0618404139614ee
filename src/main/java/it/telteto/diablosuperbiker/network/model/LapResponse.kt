/*
 * Holds one lap's statistics: a best-lap flag, a lap number, timeMs and six measure objects. Every
 * property is nullable with no default, so each one must be given explicitly and may be null.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LapResponse(@Json(name = "isBestLap") val isBestLap: Boolean?,
    @Json(name = "lapNumber") val lapNumber: Int?,
    @Json(name = "maxLeftLeanDeg") val maxLeftLeanDeg: GenericMeasureResponse?,
    @Json(name = "maxRightLeanDeg") val maxRightLeanDeg: GenericMeasureResponse?,
    @Json(name = "maxSpeed") val maxSpeed: SpeedMeasureResponse?,
    @Json(name = "maxXAcceleration") val maxXAcceleration: GenericMeasureResponse?,
    @Json(name = "maxYAcceleration") val maxYAcceleration: GenericMeasureResponse?,
    @Json(name = "maxZAcceleration") val maxZAcceleration: GenericMeasureResponse?,
    @Json(name = "timeMs") val timeMs: Long?)
