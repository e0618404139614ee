/*
 * Holds summary riding figures: maximum lean to each side, maximum speed, maximum acceleration on
 * three axes, session count, total session time and travelled distance.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field defaults to null, so any name missing from the JSON leaves its figure null rather
 * than failing the read.
 */
@JsonClass(generateAdapter = true)
data class RoadTrackModel(
    @Json(name = "maxLeftLeanDeg") val maxLeftLeanDeg: GenericMeasureResponse? = null,
    @Json(name = "maxRightLeanDeg") val maxRightLeanDeg: GenericMeasureResponse? = null,
    @Json(name = "maxSpeed") val maxSpeed: SpeedMeasureResponse? = null,
    @Json(name = "maxXAcceleration") val maxXAcceleration: GenericMeasureResponse? = null,
    @Json(name = "maxYAcceleration") val maxYAcceleration: GenericMeasureResponse? = null,
    @Json(name = "maxZAcceleration") val maxZAcceleration: GenericMeasureResponse? = null,
    @Json(name = "totalSession") val totalSession: Int? = null,
    @Json(name = "totalSessionTime") val totalSessionTime: GenericMeasureResponse? = null,
    @Json(name = "travelledDistance") val travelledDistance: TravelledDistanceResponse? = null
)
