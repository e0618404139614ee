package it.telteto.diablosuperbiker.datasource.session

import it.telteto.diablosuperbiker.datasource.dto.response.RecoverableSessionsResponseDto
import it.telteto.diablosuperbiker.datasource.dto.response.SessionResponse
import it.telteto.diablosuperbiker.domain.entities.Session
import it.telteto.diablosuperbiker.domain.entities.SessionType

private fun RecoverableSessionsResponseDto.toEntity() = this.sessionsList?.map { item: SessionResponse -> item.toEntity() } ?: emptyList()

private val sessionTypeMap = mapOf(
    "SESSION_TRACK" to SessionType.Track,
    "SESSION_ROAD" to SessionType.Road
)

private fun SessionResponse.toEntity(): Session {
    return Session(
        sessionId = sessionId ?: 0,
        name = name,
        sessionType = sessionTypeMap[sessionType] ?: SessionType.Road,
        date = date,
        tyreId = tyreId,
        bikeId = bikeId,
        distance = distance,
        timeStart = timeStart,
        timeEnd = timeEnd,
        timePause = timePause,
        maxSpeed = maxSpeed,
        avgSpeed = avgSpeed,
        maxRoll = maxRoll,
        maxRollRight = maxRollRight,
        maxRollLeft = maxRollLeft,
        shareState = shareState ?: false,
        facebookPostId = facebookPostId
    )
}
