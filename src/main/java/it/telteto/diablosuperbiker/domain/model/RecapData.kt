/*
 * Holds peak lean, speed and per-axis acceleration; every field is nullable, and timeMs and
 * altitude default to null.
 */
package it.telteto.diablosuperbiker.domain.model

data class RecapData(
    val timeMs: Long? = null,
    val maxLeftLeanDeg: GenericMeasureModel?,
    val maxRightLeanDeg: GenericMeasureModel?,
    val maxSpeed: SpeedModel?,
    val maxXAcceleration: GenericMeasureModel?,
    val maxYAcceleration: GenericMeasureModel?,
    val maxZAcceleration: GenericMeasureModel?,
    val altitude: WidthModel? = null
)
