/*
 * Declares session lifecycle operations over local data: creating a session, adding locations,
 * closing, listing completed or unfinished sessions, marking one as sent, and removing invalid or
 * chosen sessions.
 */
package app.session.data

import app.imagepicker.Result2
import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.domain.model.LocationModel
import it.telteto.diablosuperbiker.domain.model.SessionWithLocationModel

interface SessionRepository {
    suspend fun markSessionAsSent(sessionId: Long): Result2<Unit>

    suspend fun fetchCompletedLocalSessions(): List<SessionWithLocationModel>

    suspend fun fetchNotCompletedLocalSessions(): List<SessionWithLocationModel>

    suspend fun getLastSession(): Result2<SessionWithLocationModel>

    suspend fun deleteNotValidSessions(): Result2<Unit>

    suspend fun closeSession(sessionLocalId: Long)

    suspend fun closeEventualCorruptedSessions(): List<Int>

    suspend fun insertLocation(
        sessionLocalId: Long,
        location: LocationModel
    ): Result2<Unit>

    /**
     * Not suspend, unlike every other member here, so it runs synchronously on the caller's thread
     * and yields a nullable Long.
     */
    fun insertSession(
        bikeId: Int,
        sessionName: String,
        usageType: UsageType,
        startTime: Int?
    ): Long?

    suspend fun deleteSession(sessionId: Long)
}
