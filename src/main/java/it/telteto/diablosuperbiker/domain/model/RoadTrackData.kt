/*
 * Aggregates peak lean, speed and acceleration with session count, total time and distance; only
 * maxSpeed and travelledDistance are nullable.
 */
package it.telteto.diablosuperbiker.domain.model

data class RoadTrackData(
    val maxLeftLeanDeg: GenericMeasureDto,
    val maxRightLeanDeg: GenericMeasureDto,
    val maxSpeed: SpeedModel?,
    val maxXAcceleration: GenericMeasureDto,
    val maxYAcceleration: GenericMeasureDto,
    val maxZAcceleration: GenericMeasureDto,
    val totalSession: Int,
    val totalSessionTime: GenericMeasureDto,
    val travelledDistance: TravelledDistance?,
)
