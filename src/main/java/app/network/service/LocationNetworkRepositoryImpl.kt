package app.network.service

import app.imagepicker.Result2
import app.imagepicker.map
import com.squareup.moshi.Moshi
import it.telteto.diablosuperbiker.domain.entity.LengthMeasure
import it.telteto.diablosuperbiker.domain.entity.SpeedMeasure
import it.telteto.diablosuperbiker.domain.entity.TemperatureMeasure
import it.telteto.diablosuperbiker.domain.model.GenericMeasureModel
import it.telteto.diablosuperbiker.domain.model.LapModel
import it.telteto.diablosuperbiker.domain.model.LocationsDetailModel
import it.telteto.diablosuperbiker.domain.model.PaginatedSessionModel
import it.telteto.diablosuperbiker.domain.model.PictureModel
import it.telteto.diablosuperbiker.domain.model.SessionDetailModel
import it.telteto.diablosuperbiker.domain.model.SessionWithLocationModel
import it.telteto.diablosuperbiker.domain.model.SessionsModel
import it.telteto.diablosuperbiker.domain.model.SimpleWeatherModel
import it.telteto.diablosuperbiker.domain.model.SpeedModel
import it.telteto.diablosuperbiker.domain.model.TemperatureModel
import it.telteto.diablosuperbiker.domain.model.TravelledDistance
import it.telteto.diablosuperbiker.domain.model.WidthModel
import it.telteto.diablosuperbiker.network.model.GenericMeasureResponse
import it.telteto.diablosuperbiker.network.model.SessionDetailResponse
import it.telteto.diablosuperbiker.network.model.UpdateSessionRequest
import it.telteto.diablosuperbiker.network.model.session.UserFilters
import it.telteto.diablosuperbiker.network.repository.toEntityType
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/** The platform's sessions (SessionApi): list, pages, detail, edit, delete, locations and upload. */
internal class LocationNetworkRepositoryImpl(
    private val api: SessionApi,
    private val moshi: Moshi
) : SessionRepository {
    private val sessions = MutableStateFlow<SessionsModel?>(null)
    override val sessionsFlow: StateFlow<SessionsModel?> = sessions.asStateFlow()

    private val activeSession = MutableStateFlow<SessionWithLocationModel?>(null)
    override val activeSessionFlow: StateFlow<SessionWithLocationModel?> = activeSession.asStateFlow()

    override suspend fun getSessions(): Result2<SessionsModel> =
        api.getSessions().map { response ->
            SessionsModel(response.results.map { it.toModel() }).also { sessions.value = it }
        }

    override suspend fun getSessionDetail(sessionId: Long): Result2<SessionDetailModel> =
        api.getSessionDetail(sessionId).map { it.toModel() }

    override suspend fun getPaginatedSessions(
        page: Int,
        size: Int,
        sessionFilter: UserFilters,
    ): Result2<PaginatedSessionModel> =
        api.getPaginatedSessions(
            page = page,
            size = size,
            dateFrom = sessionFilter.startDatetimeFrom,
            dateTo = sessionFilter.startDatetimeTo,
            distanceFrom = sessionFilter.distanceKmFrom,
            distanceTo = sessionFilter.distanceKmTo,
            durationFrom = sessionFilter.durationMinFrom,
            durationTo = sessionFilter.durationMinTo,
            sortKey = sessionFilter.sortKey,
            type = sessionFilter.type
        ).map { response ->
            PaginatedSessionModel(
                currentPage = response.currentPage,
                currentSize = response.currentSize,
                totalElements = response.totalElements,
                totalPages = response.totalPages,
                size = response.size,
                results = response.results.map { it.toModel() }
            )
        }

    override suspend fun updateSession(sessionId: Long, session: UpdateSessionRequest): Result2<Unit> =
        api.updateSession(sessionId, session)

    override suspend fun deleteSession(sessionId: Long): Result2<Unit> = api.deleteSession(sessionId)

    override suspend fun uploadSession(
        session: SessionWithLocationModel,
        file: File,
        leanAlgorithmVersion: Int
    ): Result2<Long> {
        activeSession.value = session
        val result = api.createSession(
            startedAt = session.startedAt,
            stoppedAt = session.stoppedAt,
            name = session.startedAt,
            type = session.type ?: session.usageType,
            motorbikeId = session.motorbikeId,
            trackId = session.trackId,
            leanAlgorithmVersion = leanAlgorithmVersion,
            file = MultipartBody.Part.createFormData(
                "file", file.name, file.asRequestBody("application/json".toMediaType())
            )
        ).map { it.sessionId }
        activeSession.value = null
        return result
    }

    override suspend fun getSessionLocations(sessionId: Long): Result2<LocationsDetailModel?> =
        api.getSessionLocations(sessionId).map { body ->
            body.use { moshi.adapter(LocationsDetailModel::class.java).fromJson(it.source()) }
        }
}

private fun GenericMeasureResponse.toModel() = GenericMeasureModel(value = value, unit = unit)

private fun SessionDetailResponse.toModel() = SessionDetailModel(
    sessionId = sessionId,
    name = name,
    motorbikeId = motorbikeId,
    motorbikeBrand = motorbikeBrand.orEmpty(),
    motorbikeModel = motorbikeModel.orEmpty(),
    startedAt = startedAt,
    stoppedAt = stoppedAt.orEmpty(),
    status = status,
    laps = laps?.map { lap ->
        LapModel(
            sessionId = sessionId,
            isBestLap = lap.isBestLap,
            lapNumber = lap.lapNumber,
            maxLeftLeanDeg = lap.maxLeftLeanDeg?.toModel(),
            maxRightLeanDeg = lap.maxRightLeanDeg?.toModel(),
            maxSpeed = lap.maxSpeed?.let { SpeedModel(value = it.value ?: 0.0, unit = it.unit) },
            maxXAcceleration = lap.maxXAcceleration?.toModel(),
            maxYAcceleration = lap.maxYAcceleration?.toModel(),
            maxZAcceleration = lap.maxZAcceleration?.toModel(),
            timeMs = lap.timeMs
        )
    },
    legacy = legacy,
    maxLeftLeanDeg = maxLeftLeanDeg?.toModel(),
    maxRightLeanDeg = maxRightLeanDeg?.toModel(),
    maxSpeed = SpeedModel(value = maxSpeed?.value ?: 0.0, unit = maxSpeed?.unit ?: SpeedMeasure.KILOMETRE_PER_HOUR),
    maxXAcceleration = maxXAcceleration?.toModel(),
    maxYAcceleration = maxYAcceleration?.toModel(),
    maxZAcceleration = maxZAcceleration?.toModel(),
    notes = notes,
    rating = rating,
    weather = weather?.temperature?.let { temperature ->
        SimpleWeatherModel(
            temperature = TemperatureModel(
                value = temperature.value,
                unit = if (temperature.unit == "FAHRENHEIT") TemperatureMeasure.FAHRENHEIT else TemperatureMeasure.CELSIUS
            ),
            weatherState = weather.id.toEntityType()
        )
    },
    type = type,
    travelledDistance = travelledDistance?.let {
        TravelledDistance(value = it.value ?: 0.0, unit = it.unit ?: LengthMeasure.KILOMETRE)
    },
    totalLaps = totalLaps,
    bestLap = bestLap,
    bestLapTimeMs = bestLapTimeMs,
    previewImgUrl = previewImgUrl,
    maxAltitude = maxAltitude?.let { WidthModel(unit = it.unit, value = it.value) },
    sessionPhotos = sessionPhotos?.map { photo ->
        PictureModel(
            id = photo.id,
            imageUrl = photo.photoS3Path,
            latitude = photo.latitude,
            longitude = photo.longitude,
            altitude = photo.altitude,
            bitmap = null
        )
    }
)
