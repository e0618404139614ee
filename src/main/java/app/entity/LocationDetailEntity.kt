/*
 * Immutable per-session sample of position, speed, three-axis acceleration, lean and travelled
 * distance; lapNumber and splitPoint may be null.
 */
package app.entity

data class LocationDetailEntity(
    val uid: Int,
    val sessionId: Long,
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val speed: Int,
    val accelX: Float,
    val accelY: Float,
    val accelZ: Float,
    val timestamp: String,
    val lean: Double,
    val travelledDistance: Double,
    val lapNumber: Int?,
    val splitPoint: String?
)
