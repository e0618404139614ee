/*
 * Implements the session data source on top of the Retrofit client. Each call runs on the IO
 * dispatcher, and mapNetworkError turns ErrorDto failures into domain Errors. Recovery sends the
 * session ids in the body together with the stored user id and token, while deletion sends one
 * request per session. File-level private mappers turn response DTOs into Session entities and
 * fill in defaults for missing fields.
 */
package it.telteto.diablosuperbiker.datasource.session

import arrow.core.Either
import arrow.core.right
import it.telteto.diablosuperbiker.datasource.dto.request.RecoverSessionsRequestDto
import it.telteto.diablosuperbiker.datasource.dto.response.RecoverableSessionsResponseDto
import it.telteto.diablosuperbiker.datasource.dto.response.SessionResponse
import it.telteto.diablosuperbiker.datasource.dto.response.mapNetworkError
import it.telteto.diablosuperbiker.domain.datasource.SessionDataSource
import it.telteto.diablosuperbiker.domain.entities.Error
import it.telteto.diablosuperbiker.domain.entities.Session
import it.telteto.diablosuperbiker.domain.entities.SessionType
import it.telteto.diablosuperbiker.util.Settings
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class SessionRemoteDataSource @Inject constructor(
    private val sessionApiClient: SessionApiClient,
    private val settings: Settings,
) : SessionDataSource {

    /**
     * Getters, not stored values, so every request reads the current token and id from settings.
     */
    private val securityToken: String get() = settings.securityToken
    private val teltetoId: String get() = settings.userId

    override suspend fun getRecoverableSession(): Either<Error, List<Session>> = withContext(Dispatchers.IO) {
        sessionApiClient
            .getRecoverableSessions()
            .mapNetworkError()
            .map { it.toEntity() }
    }

    override suspend fun recoverSessions(sessions: List<Session>): Either<Error, Unit> = withContext(Dispatchers.IO) {
        val requestDto = RecoverSessionsRequestDto(
            teltetoId = teltetoId,
            securityToken = securityToken,
            ids = sessions.map { it.sessionId }
        )
        sessionApiClient.recoverSessions(requestDto).mapNetworkError()
    }

    // Deletes all sessions in parallel and returns the first failure, if any
    override suspend fun deleteSessions(sessions: List<Session>): Either<Error, Unit> = withContext(Dispatchers.IO) {
        // The async children run concurrently in this scope, and awaitAll waits for all of them.
        // find keeps the first Left in input order, not the earliest one to fail, so with failures
        // at indexes 2 and 0 the error at index 0 is returned. An empty list returns Unit.right().
        sessions
            .map { session ->
                async { deleteSession(session) }
            }
            .awaitAll()
            .find { it.isLeft() }
            ?: Unit.right()
    }

    private suspend fun deleteSession(session: Session): Either<Error, Unit> = withContext(Dispatchers.IO) {
        sessionApiClient.deleteSession(session.sessionId).mapNetworkError()
    }
}

/**
 * A null sessionsList gives an empty list rather than an error.
 */
private fun RecoverableSessionsResponseDto.toEntity() = this.sessionsList?.map { item: SessionResponse -> item.toEntity() } ?: emptyList()

/**
 * In toEntity, a type string that is null or not listed here falls back to Road.
 */
private val sessionTypeMap = mapOf(
    "SESSION_TRACK" to SessionType.Track,
    "SESSION_ROAD" to SessionType.Road
)

/**
 * A missing id becomes 0 and a missing share state becomes false. All other fields pass through
 * unchanged.
 */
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
