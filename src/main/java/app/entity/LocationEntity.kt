/*
 * Raw location sample per session with accuracy, bearing and three-axis acceleration; uid defaults
 * to 0, and the timestamp is kept as text.
 */
package app.entity

data class LocationEntity(
    val uid: Int = 0,
    val sessionId: Long,
    val latitude: Double,
    val longitude: Double,
    val accuracyInMeter: Float,
    val altitude: Double,
    val bearing: Float,
    val speed: Int,
    val accelX: Float,
    val accelY: Float,
    val accelZ: Float,
    val timestamp: String
)
