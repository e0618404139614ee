/*
 * Per-lap figures for a session: lap number, best-lap flag, lean, speed and acceleration maxima,
 * and time in milliseconds. Every field is nullable.
 */
package it.telteto.diablosuperbiker.domain.model

data class LapModel(
    val sessionId: Long?,
    val isBestLap: Boolean?,
    val lapNumber: Int?,
    val maxLeftLeanDeg: GenericMeasureModel?,
    val maxRightLeanDeg: GenericMeasureModel?,
    val maxSpeed: SpeedModel?,
    val maxXAcceleration: GenericMeasureModel?,
    val maxYAcceleration: GenericMeasureModel?,
    val maxZAcceleration: GenericMeasureModel?,
    val timeMs: Long?
)
