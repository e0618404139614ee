/*
 * Describes the JSON body of one session's details and asks Moshi to create a matching adapter, in
 * the same pattern as RoadTrackModel's adapter. Each constructor parameter is bound to the JSON
 * name in its Json annotation. Laps, measures, photos, weather, altitude and distance are read by
 * the adapters for their own types, and Rating, SessionStatus and UsageType are the domain types
 * held directly.
 */
package it.telteto.diablosuperbiker.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import it.telteto.diablosuperbiker.domain.entity.Rating
import it.telteto.diablosuperbiker.domain.entity.SessionStatus
import it.telteto.diablosuperbiker.domain.entity.UsageType

/**
 * Only legacy, name, sessionId, startedAt, status and type are non-nullable and have no defaults,
 * so Moshi rejects a body that omits any of them or holds null there. Every other field may be
 * absent or null. The property previewImgUrl reads the JSON name previewImageUrl, and startedAt
 * and stoppedAt stay as unparsed strings.
 */
@JsonClass(generateAdapter = true)
data class SessionDetailResponse(
    @param:Json(name = "frontTyreModelIpCode") val frontTyreModelIpCode: String?,
    @param:Json(name = "groundType") val groundType: String?,
    @param:Json(name = "laps") val laps: List<LapResponse>?,
    @param:Json(name = "legacy") val legacy: Boolean,
    @param:Json(name = "maxLeftLeanDeg") val maxLeftLeanDeg: GenericMeasureResponse?,
    @param:Json(name = "maxRightLeanDeg") val maxRightLeanDeg: GenericMeasureResponse?,
    @param:Json(name = "maxSpeed") val maxSpeed: SpeedMeasureResponse?,
    @param:Json(name = "maxXAcceleration") val maxXAcceleration: GenericMeasureResponse?,
    @param:Json(name = "maxYAcceleration") val maxYAcceleration: GenericMeasureResponse?,
    @param:Json(name = "maxZAcceleration") val maxZAcceleration: GenericMeasureResponse?,
    @param:Json(name = "motorbikeId") val motorbikeId: Int?,
    @param:Json(name = "motorbikeBrand") val motorbikeBrand: String?,
    @param:Json(name = "motorbikeModel") val motorbikeModel: String?,
    @param:Json(name = "name") val name: String,
    @param:Json(name = "notes") val notes: String?,
    @param:Json(name = "rating") val rating: Rating?,
    @param:Json(name = "rearTyreModelIpCode") val rearTyreModelIpCode: String?,
    @param:Json(name = "sessionId") val sessionId: Long,
    @param:Json(name = "sessionPhotos") val sessionPhotos: List<PictureResponse>?,
    @param:Json(name = "startedAt") val startedAt: String,
    @param:Json(name = "status") val status: SessionStatus,
    @param:Json(name = "stoppedAt") val stoppedAt: String?,
    @param:Json(name = "trackId") val trackId: Int?,
    @param:Json(name = "travelledDistance") val travelledDistance: TravelledDistanceResponse?,
    @param:Json(name = "type") val type: UsageType,
    @param:Json(name = "weather") val weather: SimpleWeatherResponse?,
    @param:Json(name = "totalLaps") val totalLaps: Int?,
    @param:Json(name = "bestLap") val bestLap: Int?,
    @param:Json(name = "bestLapTimeMs") val bestLapTimeMs: Long?,
    @param:Json(name = "previewImageUrl") val previewImgUrl: String?,
    @param:Json(name = "maxAltitude") val maxAltitude: WidthResponse?,
)
