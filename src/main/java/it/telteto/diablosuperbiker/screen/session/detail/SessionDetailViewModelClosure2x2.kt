/*
 * Turns a loaded session state into the screen's models and publishes them in one UI state update,
 * then loads the session's pictures and publishes those in a second update. The stored session,
 * laps, locations and bike flow into SessionDetailModel and SessionDetailWithLocationsModel. The
 * usage type then picks the recap, and computeDistances on the view model supplies the location
 * list. The first update clears isLoading before the picture call runs, so the detail can be shown
 * while the pictures are still pending.
 */
package it.telteto.diablosuperbiker.screen.session.detail

import app.imagepicker.Result2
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
import it.telteto.diablosuperbiker.domain.model.SessionsModel
import it.telteto.diablosuperbiker.domain.model.TravelledDistanceModel
import kotlinx.coroutines.flow.update
import mapper.toRecapData
import datetime.durationBetween
import format.formatLapTime

/**
 * Builds the detail UI state from the loaded session and then loads the session pictures.
 * Returns the picture loading result, or null while the session is not available yet.
 */
internal class SessionDetailViewModelClosure2x2(
    private val viewModel: SessionDetailViewModel,
) : suspend (SessionState?, SessionsModel?) -> Any? {

    override suspend fun invoke(sessionState: SessionState?, sessions: SessionsModel?): Any? {
        // Nothing is built until the session has been loaded.
        val state = sessionState ?: return null

        val session = state.session
        // valueOf needs each stored string to match an enum constant name exactly, case included,
        // or it throws IllegalArgumentException. The same holds for a non-null rating in the
        // detail built below.
        val status = SessionStatus.valueOf(session.status)
        val usageType = UsageType.valueOf(session.type)

        // Each stored lap becomes a LapModel field for field, in constructor order. An empty lap
        // list gives an empty list, which later yields no recap for non-road sessions.
        val sessionLaps = state.laps.map { lap ->
            LapModel(
                lap.sessionId,
                lap.isBestLap,
                lap.lapNumber,
                lap.maxLeftLeanDeg,
                lap.maxRightLeanDeg,
                lap.maxSpeed,
                lap.maxXAcceleration,
                lap.maxYAcceleration,
                lap.maxZAcceleration,
                lap.timeMs,
            )
        }

        // Arguments are positional, so their order must match the SessionDetailModel constructor.
        // The null slots take no value from the session, and laps is filled through copy
        // afterwards.
        val detail = SessionDetailModel(
            session.sessionId,
            session.name,
            session.motorbikeId,
            session.motorbikeBrand,
            session.motorbikeModel,
            session.startedAt,
            session.stoppedAt,
            status,
            null,
            session.legacy,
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
            session.travelledDistance,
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
                    location.sessionId,
                    location.latitude,
                    location.longitude,
                    location.altitude,
                    location.speed,
                    location.accelX,
                    location.accelY,
                    location.accelZ,
                    location.timestamp,
                    location.lean,
                    location.travelledDistance,
                    location.lapNumber,
                    location.splitPoint,
                )
            }, state.bike?.let {
                // Only the id, favorite flag, nickname, brand, model and image URL come from the
                // stored bike. The other fields are fixed constants such as -1 ids, 0.0 cc, 0.0 km
                // and UsageType.ALL. A missing bike gives a null bikeModel.
                BikeModel(
                    it.bikeId,
                    it.favorite,
                    it.nickname,
                    ExtendedModelModel(
                        -1,
                        it.brand,
                        it.model,
                        -1,
                        -1,
                        CylinderModel(VolumeMeasure.CC, 0.0)
                    ),
                    it.motorbikeImgUrl,
                    "",
                    null,
                    null,
                    TravelledDistanceModel(LengthMeasure.KILOMETRE, 0.0),
                    UsageType.ALL
                )
            }
        )

        // Road sessions get no selected lap, a duration from start to stop and a recap of the
        // session maxima. Every other type selects lap 1 and shows the first lap's formatted time
        // instead of a duration.
        val (usage, duration, recapData) = if (detail.type == UsageType.ROAD) {
            val duration = durationBetween(detail.startedAt, detail.stoppedAt)
            val recapData =
                RecapData(
                    maxLeftLeanDeg = detail.maxLeftLeanDeg,
                    maxRightLeanDeg = detail.maxRightLeanDeg,
                    maxSpeed = detail.maxSpeed,
                    maxXAcceleration = detail.maxXAcceleration,
                    maxYAcceleration = detail.maxYAcceleration,
                    maxZAcceleration = detail.maxZAcceleration,
                    altitude = detail.maxAltitude
                )
            Triple(null, duration, recapData)

        } else {

            // The first element of laps is used, so the recap follows list order. Null or empty
            // laps give a null recap and a null time label.
            val bestLap = detail.laps?.let { it.firstOrNull() }
            val recapData = bestLap?.toRecapData()

            Triple(
                1,
                recapData?.timeMs?.let { formatLapTime(it) },
                recapData
            )
        }
        // computeDistances receives the same usage value that becomes selectedLap: null for road
        // sessions and 1 otherwise.
        val distances = viewModel.computeDistances(detail, usage, detailWithLocations.locations)

        // duration and timeLabel get the same value, which is an elapsed duration for road
        // sessions and a lap time for the others.
        viewModel._uiState.update { currentState ->
            currentState.copy(
                sessionDetail = detailWithLocations.session,
                sessionLocations = detailWithLocations.locations,
                locations = distances,
                bike = detailWithLocations.bikeModel,
                duration = duration,
                timeLabel = duration,
                isLoading = false,
                recapData = recapData,
                selectedLap = usage
            )
        }

        // The pictures are those of this session in the user's session list
        val images = sessions?.sessions?.firstOrNull { it.sessionId == session.sessionId }?.sessionPhotos.orEmpty()
        // On failure sessionPictures keeps its previous value and no error is shown. images is
        // empty when the session is missing from the list or has no photos.
        val loadImageRes = viewModel.loadImageUseCase(images)
        when (loadImageRes) {
            is Result2.Success -> {
                viewModel._uiState.update { currentState ->
                    currentState.copy(
                        sessionPictures = loadImageRes.data
                    )
                }
            }

            is Result2.Failure -> {}
        }
        // The raw result is returned to the caller, while the early null return means no load took
        // place.
        return loadImageRes
    }
}
