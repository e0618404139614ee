/*
 * Immutable detail record for one riding session: bike identity, start and stop times, status,
 * laps, peak lean, speed, acceleration and altitude, weather, rating, notes and photos. Most
 * measures are nullable, so readers must cope with sessions lacking them; maxSpeed, status and
 * type are always present.
 */
package it.telteto.diablosuperbiker.domain.model

import it.telteto.diablosuperbiker.domain.entity.Rating
import it.telteto.diablosuperbiker.domain.entity.SessionStatus
import it.telteto.diablosuperbiker.domain.entity.UsageType

/**
 * As a data class, equality and copy cover every field listed here, including the lap and photo
 * lists.
 */
data class SessionDetailModel(
    val sessionId: Long,
    val name: String,
    val motorbikeId: Int?,
    val motorbikeBrand: String,
    val motorbikeModel: String,
    val startedAt: String,
    val stoppedAt: String,
    val status: SessionStatus,
    val laps: List<LapModel>?,
    val legacy: Boolean,
    val maxLeftLeanDeg: GenericMeasureModel?,
    val maxRightLeanDeg: GenericMeasureModel?,
    val maxSpeed: SpeedModel,
    val maxXAcceleration: GenericMeasureModel?,
    val maxYAcceleration: GenericMeasureModel?,
    val maxZAcceleration: GenericMeasureModel?,
    val notes: String?,
    val rating: Rating?,
    val weather: SimpleWeatherModel?,
    val type: UsageType,
    val travelledDistance: TravelledDistance?,
    val totalLaps: Int?,
    val bestLap: Int?,
    val bestLapTimeMs: Long?,
    val previewImgUrl: String?,
    val maxAltitude: WidthModel?,
    val sessionPhotos: List<PictureModel>?
)
