/*
 * Converts the app's Session and Fix models into the upload request DTOs.
 * toAddSessionByChunkRequest copies the session fields one to one, except that lapCount becomes
 * numLaps. It builds the locations list by mapping each element through toLocationDto, which keeps
 * the original order.
 */
@file:JvmName("AddSessionByChunkRequestKt")

package it.telteto.diablosuperbiker.webservice.dto.request

import it.telteto.diablosuperbiker.model.Fix
import it.telteto.diablosuperbiker.model.Session

fun Session.toAddSessionByChunkRequest(): AddSessionByChunkRequest {
    return AddSessionByChunkRequest(
        bikeId = bikeId,
        id = id,
        idUser = idUser,
        locations = locations.map { it.toLocationDto() },
        maxGForceX = maxGForceX,
        maxGForceY = maxGForceY,
        maxGForceZ = maxGForceZ,
        maxRollLeft = maxRollLeft,
        maxRollRight = maxRollRight,
        numLaps = lapCount,
        numLikes = numLikes,
        serverId = serverId,
        sessionTrackId = sessionTrackId,
        sessionType = sessionType,
        timeEnd = timeEnd,
        timePause = timePause,
        timeStart = timeStart,
        tyreId = tyreId
    )
}

/**
 * The provider is always the fixed string gps, and distanceTravelled fills both distanceTravelled
 * and mDistance. The four has-flags come from the fix's own hasAltitude, hasAccuracy, hasBearing
 * and hasSpeed calls.
 */
fun Fix.toLocationDto(): LocationDto {
    return LocationDto(
        mProvider = "gps",
        distanceTravelled = distanceTravelled,
        lapNumber = lapNumber,
        mHasAltitude = hasAltitude(),
        mBearing = bearing,
        mHasAccuracy = hasAccuracy(),
        mLongitude = longitude,
        sessionId = sessionId,
        mDistance = distanceTravelled,
        mHasBearing = hasBearing(),
        mAccuracy = accuracy,
        sensorGforceZ = sensorGForceZ,
        id = id,
        sensorGforceY = sensorGForceY,
        timeFromStart = timeFromStart,
        mAltitude = altitude,
        mSpeed = speed,
        sensorGforceX = sensorGForceX,
        mLatitude = latitude,
        mHasSpeed = hasSpeed()
    )
}
