/*
 * Copies one session from the remote SessionRepository into the LocalSessionStore. invoke reads
 * the user's measurement system and the remote session detail. Depending on whether the session is
 * already synced and which measurement system the store holds for it, it either stores the detail,
 * motorbike and laps and then downloads locations, or only refreshes the stored motorbike, or
 * removes the session and stores it again. Every write goes through the same local store, and
 * motorbike data is read from the current value of MotorbikeRepository's flow rather than fetched.
 */
package it.telteto.diablosuperbiker.domain.usecase

import app.entity.BikeEntity
import app.entity.LapEntity
import app.entity.LocationDetailEntity
import app.entity.SessionDetailEntity
import app.imagepicker.CommonErrors
import app.imagepicker.Result2
import app.imagepicker.SessionErrors
import app.network.service.MotorbikeRepository
import app.network.service.ProfileDataSource
import app.network.service.SessionRepository
import app.imagepicker.failure
import app.session.data.LocalSessionStore
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.model.SessionDetailModel

class SaveSessionDetailUseCase(
    private val sessionDetailDatabaseRepository: LocalSessionStore,
    private val locationNetworkRepository: SessionRepository,
    private val bikeRepository: MotorbikeRepository,
    private val userNetworkRepository: ProfileDataSource,
) {


    /**
     * Compares the stored bike with the matching motorbike in the repository's current list,
     * checking only favorite, motorbikeImgUrl and nickname. A null bike or an id not found in the
     * list does nothing, and brand and model are never refreshed here.
     */
    private suspend fun checkAndUpdateIfBikeHasChanged(bike: BikeEntity?) {
        bike?.let { sessionBike ->
            val bikeModel = bikeRepository.getMotorbikesFlow().value.find { it.id == sessionBike.bikeId }
            bikeModel?.let { bike ->
                var should = false
                var old = sessionBike
                if (old.favorite != bike.favorite) {
                    old = old.copy(favorite = bike.favorite)
                    should = true
                }
                if (old.motorbikeImgUrl != bike.motorbikeImgUrl) {
                    old = old.copy(motorbikeImgUrl = bike.motorbikeImgUrl)
                    should = true
                }
                if (old.nickname != bike.nickname) {
                    old = old.copy(nickname = bike.nickname)
                    should = true
                }
                // Saves only when at least one field differs, so an unchanged bike causes no
                // write.
                if (should) {
                    sessionDetailDatabaseRepository.saveSession(old)
                }
            }
        }
    }

    /**
     * Fetches every location of the session and inserts them locally in one batch. Failures here
     * are silent, so the caller cannot tell whether any locations were stored.
     */
    private suspend fun downloadLocations(
        sessionId: Long,
    ) {
        val locationsResult = locationNetworkRepository.getSessionLocations(sessionId)
        if (locationsResult !is Result2.Success) {
            return
        }

        // A null body, a null list or an empty list skips the insert entirely.
        locationsResult.data?.locations?.let { locations ->
            if (locations.isNotEmpty()) {
                // Every entity gets 0 as its first argument, and a location without a sessionId is
                // stored under 0L.
                val locationEntities = locations.map { location ->
                    LocationDetailEntity(
                        0,
                        location.sessionId ?: 0L,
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
                        location.splitPoint
                    )
                }
                sessionDetailDatabaseRepository.insertLocations(locationEntities)
            }
        }

    }

    /**
     * Returns Success whenever the remote detail was fetched, even if the location download inside
     * it failed or stored nothing.
     */
    suspend operator fun invoke(
        sessionId: Long
    ): Result2<Unit> {
        // The measurement system is read before the detail request, so both sync branches and the
        // comparison below use this one value.
        val system = userNetworkRepository.getMeasurementSystem()
        return when (val sessionResultDetail = locationNetworkRepository.getSessionDetail(sessionId)) {
            is Result2.Success -> {
                val sessionDetail = sessionResultDetail.data
                when {
                    // A session not yet synced is stored in full without checking any state it may
                    // already have locally.
                    !sessionDetailDatabaseRepository.isSessionSynced(sessionId) -> {
                        saveSessionDetailsAndDownloadLocations(
                            sessionDetail,
                            system,
                            sessionId
                        )
                    }
                    else ->
                        // A stored session is only kept when it uses the user's current measurement system
                        when (sessionDetailDatabaseRepository.getUploadState(sessionId)) {
                            // Same system: the stored data stays, and only the bike's favorite,
                            // image and nickname may be refreshed.
                            system ->
                                checkAndUpdateIfBikeHasChanged(
                                    sessionDetailDatabaseRepository.getSession(sessionId)
                                )
                            else -> {
                                // A different system: the old session is removed before it is
                                // stored and downloaded again with the current system.
                                sessionDetailDatabaseRepository.removeSession(sessionId)
                                saveSessionDetailsAndDownloadLocations(
                                    sessionDetail,
                                    system,
                                    sessionId
                                )
                            }
                        }
                }
                Result2.Success(Unit)
            }
            is Result2.Failure ->
                if (
                    sessionResultDetail.error.toString().contains("SESSION_NOT_FOUND")
                ) {
                    // The error is classified by searching its toString text, so only an error
                    // whose text contains SESSION_NOT_FOUND maps to notFound, and anything else
                    // maps to unknown.
                    failure(SessionErrors.notFound)
                } else {
                    failure(CommonErrors.unknown)
                }
        }
    }

    /**
     * Writes the session row, its motorbike and its laps. A null sessionDetail skips the session
     * row and the laps.
     */
    private suspend fun saveSessionDetail(
        sessionDetail: SessionDetailModel?,
        measurementSystem: MeasurementSystem?
    ) {
        sessionDetail?.let { session ->
            sessionDetailDatabaseRepository.updateLocation(
                SessionDetailEntity(
                    sessionId = session.sessionId,
                    name = session.name,
                    // -1 marks a session without a motorbike
                    motorbikeId = session.motorbikeId ?: -1,
                    motorbikeBrand = session.motorbikeBrand,
                    motorbikeModel = session.motorbikeModel,
                    startedAt = session.startedAt,
                    stoppedAt = session.stoppedAt,
                    status = session.status.toString(),
                    legacy = session.legacy,
                    maxLeftLeanDeg = session.maxLeftLeanDeg,
                    maxRightLeanDeg = session.maxRightLeanDeg,
                    maxSpeed = session.maxSpeed,
                    maxXAcceleration = session.maxXAcceleration,
                    maxYAcceleration = session.maxYAcceleration,
                    maxZAcceleration = session.maxZAcceleration,
                    notes = session.notes,
                    rating = session.rating?.toString(),
                    weather = session.weather,
                    type = session.type.toString(),
                    travelledDistance = session.travelledDistance,
                    measurementSystem = (measurementSystem ?: MeasurementSystem.METRIC).toString(),
                    maxAltitude = session.maxAltitude
                )
            )
        }
        // The bike row is saved only when the session's motorbikeId matches a motorbike in the
        // flow's current list. A session with no matching motorbike stores no bike.
        bikeRepository.getMotorbikesFlow().value.find { it.id == sessionDetail?.motorbikeId }?.let {
            sessionDetailDatabaseRepository.saveSession(
                BikeEntity(
                    bikeId = it.id,
                    favorite = it.favorite,
                    motorbikeImgUrl = it.motorbikeImgUrl,
                    nickname = it.nickname,
                    brand = it.motorbikeModel.brand,
                    model = it.motorbikeModel.model
                )
            )
        }
        // Null laps skip insertLaps, but an empty list still calls it with an empty list.
        sessionDetail?.laps?.map { lap ->
            LapEntity(
                sessionId = lap.sessionId,
                isBestLap = lap.isBestLap,
                lapNumber = lap.lapNumber,
                maxLeftLeanDeg = lap.maxLeftLeanDeg,
                maxRightLeanDeg = lap.maxRightLeanDeg,
                maxSpeed = lap.maxSpeed,
                maxXAcceleration = lap.maxXAcceleration,
                maxYAcceleration = lap.maxYAcceleration,
                maxZAcceleration = lap.maxZAcceleration,
                timeMs = lap.timeMs
            )
        }
            ?.let { laps -> sessionDetailDatabaseRepository.insertLaps(laps) }
    }

    /**
     * Locations are downloaded only after the detail has been written. If the download fails, the
     * detail stays stored without locations.
     */
    private suspend fun saveSessionDetailsAndDownloadLocations(
        sessionDetail: SessionDetailModel?,
        measurementSystem: MeasurementSystem?,
        sessionId: Long
    ) {
        saveSessionDetail(sessionDetail, measurementSystem)
        downloadLocations(sessionId)
    }
}
