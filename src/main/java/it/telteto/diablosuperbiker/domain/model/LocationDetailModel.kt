/*
 * One position sample with speed, acceleration on three axes, lean, a string timestamp and
 * travelled distance, plus optional lap and split markers.
 */
package it.telteto.diablosuperbiker.domain.model

data class LocationDetailModel(
    val sessionId: Long?,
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
) {
    companion object {
        /**
         * Copies every field from model except travelledDistance, which takes the given value, and
         * leaves model unchanged. This matches model.copy(travelledDistance = travelledDistance)
         * on this data class.
         */
        fun withTravelledDistance(
            model: LocationDetailModel,
            travelledDistance: Double
        ) = LocationDetailModel(
            sessionId = model.sessionId,
            latitude = model.latitude,
            longitude = model.longitude,
            altitude = model.altitude,
            speed = model.speed,
            accelX = model.accelX,
            accelY = model.accelY,
            accelZ = model.accelZ,
            timestamp = model.timestamp,
            lean = model.lean,
            travelledDistance = travelledDistance,
            lapNumber = model.lapNumber,
            splitPoint = model.splitPoint
        )
    }
}
