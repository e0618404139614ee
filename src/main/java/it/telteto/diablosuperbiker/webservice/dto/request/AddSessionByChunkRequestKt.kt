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

fun Fix.toLocationDto(): LocationDto {
    return LocationDto(
        provider = "gps",
        distanceTravelled = distanceTravelled,
        lapNumber = lapNumber,
        hasAltitude = hasAltitude(),
        bearing = bearing,
        hasAccuracy = hasAccuracy(),
        longitude = longitude,
        sessionId = sessionId,
        distance = distanceTravelled,
        hasBearing = hasBearing(),
        accuracy = accuracy,
        sensorGForceZ = sensorGForceZ,
        id = id,
        sensorGForceY = sensorGForceY,
        time = timeFromStart,
        altitude = altitude,
        speed = speed,
        sensorGForceX = sensorGForceX,
        latitude = latitude,
        hasSpeed = hasSpeed()
    )
}
