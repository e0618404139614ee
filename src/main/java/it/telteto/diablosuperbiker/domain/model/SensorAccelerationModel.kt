/*
 * Three-axis acceleration reading; the empty constructor builds an all-zero instance.
 */
package it.telteto.diablosuperbiker.domain.model

data class SensorAccelerationModel(
    val accelX: Float,
    val accelY: Float,
    val accelZ: Float,
) {
    constructor(): this(0f, 0f, 0f)
}
