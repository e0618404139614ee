package it.telteto.diablosuperbiker.screen.session.detail

import common.Result
import app.entity.SessionState
import it.telteto.diablosuperbiker.domain.entity.LengthMeasure
import it.telteto.diablosuperbiker.domain.entity.Rating
import it.telteto.diablosuperbiker.domain.entity.SessionStatus
import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.domain.entity.VolumeMeasure
import it.telteto.diablosuperbiker.domain.model.BikeModel
import it.telteto.diablosuperbiker.domain.model.CylinderModel
import it.telteto.diablosuperbiker.domain.model.ExtendedModelModel
import it.telteto.diablosuperbiker.domain.model.LapModel
import it.telteto.diablosuperbiker.domain.model.LocationDetailModel
import it.telteto.diablosuperbiker.domain.model.RecapData
import it.telteto.diablosuperbiker.domain.model.SessionDetailModel
import it.telteto.diablosuperbiker.domain.model.SessionDetailWithLocationsModel
import it.telteto.diablosuperbiker.domain.model.TravelledDistanceModel
import kotlinx.coroutines.flow.update
import mapper.toRecapData
import utils.formatDuration
import utils.formatLapTime
import yi.n

/**
 * Builds the detail UI state from the loaded session and then loads the session pictures.
 * Returns the picture loading result, or null while the session is not available yet.
 */
internal class SessionDetailViewModelClosure2x2(
    private val viewModel: SessionDetailViewModel,
) : suspend (SessionState?, List<String>) -> Any? {

    override suspend fun invoke(sessionState: SessionState?, images: List<String>): Any? {
        // Nothing is built until the session has been loaded.
        val state = sessionState ?: return null

        val session = state.session
        val status = SessionStatus.valueOf(session.status)
        val usageType = UsageType.valueOf(session.usage)

        val sessionLaps = state.laps.map { lap ->
            LapModel(
                lap.id,
                lap.isBest,
                lap.lapNumber,
                lap.maxLeftLeanDeg,
                lap.maxRightLeanDeg,
                lap.maxSpeed,
                lap.maxXAcceleration,
                lap.maxYAcceleration,
                lap.maxZAcceleration,
                lap.lapTime,
            )
        }

        val detail = SessionDetailModel(
            session.id,
            session.name,
            session.bikeId,
            session.trackName,
            session.address,
            session.startDate,
            session.endDate,
            status,
            null,
            session.isSynced,
            session.maxLeftLeanDeg,
            session.maxRightLeanDeg,
            session.maxSpeed,
            session.maxXAcceleration,
            session.maxYAcceleration,
            session.maxZAcceleration,
            session.notes,
            session.rating?.let { Rating.valueOf(it) },
            session.weather,
            usageType,
            session.distance,
            null,
            null,
            null,
            null,
            session.maxAltitude,
            null,
        ).copy(
            laps = sessionLaps,
        )

        val detailWithLocations = SessionDetailWithLocationsModel(detail,
            state.locations.map { location ->
                LocationDetailModel(
                    location.id,
                    location.latitude,
                    location.longitude,
                    location.altitude,
                    location.lapNumber,
                    location.speed,
                    location.accuracy,
                    location.bearing,
                    location.time,
                    location.xAxisG,
                    location.zAxisG,
                    location.angle,
                    location.label,
                )
            }, state.bike?.let {
                BikeModel(
                    it.id,
                    it.isSelected,
                    it.name,
                    ExtendedModelModel(
                        -1,
                        it.brand,
                        it.model,
                        -1,
                        -1,
                        CylinderModel(VolumeMeasure.CC, 0.0)
                    ),
                    it.photo,
                    "",
                    null,
                    null,
                    TravelledDistanceModel(0.0, LengthMeasure.KILOMETRE),
                    UsageType.ALL
                )
            }
        )

        val (usage, duration, recapData) = if (detail.usage == UsageType.ROAD) {
            val duration = formatDuration(detail.startDate, detail.endDate)
            val recapData =
                RecapData(
                    maxLeftLeanDeg = detail.maxLeftLeanDeg,
                    maxRightLeanDeg = detail.maxRightLeanDeg,
                    maxSpeed = detail.maxSpeed,
                    maxXAcceleration = detail.maxXAcceleration,
                    maxYAcceleration = detail.maxYAcceleration,
                    maxZAcceleration = detail.maxZAcceleration,
                    maxAltitude = detail.maxAltitude
                )
            Triple(null, duration, recapData)

        } else {

            val bestLap = detail.laps?.let { n.B2(it) }
            val recapData = bestLap?.toRecapData()

            Triple(
                1,
                recapData?.lapTime?.let { formatLapTime(it) },
                recapData
            )
        }
        val distances = viewModel.computeDistances(detail, usage, detailWithLocations.locations)

        viewModel.uiState.update { currentState ->
            currentState.copy(
                sessionDetail = detailWithLocations.sessionDetail,
                sessionLocations = detailWithLocations.locations,
                locations = distances,
                bike = detailWithLocations.bike,
                duration = duration,
                isLoading = false,
                recapData = recapData,
                measurementSystem = usage
            )
        }

        val loadImageRes = viewModel.loadImageUseCase(images)
        when (loadImageRes) {
            is Result.Success -> {
                viewModel.uiState.update { currentState ->
                    currentState.copy(
                        sessionPictures = loadImageRes.data
                    )
                }
            }

            is Result.Failure -> {}
        }
        return loadImageRes
    }
}
