package app.session.data

import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.domain.model.LocationModel
import it.telteto.diablosuperbiker.domain.model.SessionWithLocationModel
import java.io.Serializable

interface SessionRepository {
    suspend fun getSessionIds(): List<Int>

    suspend fun getSession(sessionId: Long): SessionWithLocationModel?

    suspend fun getLastSession(): Result<SessionWithLocationModel?>?

    suspend fun clearSessions(): Result<Unit>?
    suspend fun deleteSession(sessionId: Long): Result<Unit>?


    suspend fun startRecording(): Serializable?
    suspend fun stopRecording(): Serializable?

    fun insertSession(
        bikeId: Int,
        sessionName: String,
        usageType: UsageType,
        startTime: Int?
    ): Long?


    suspend fun markSessionViewed(sessionId: Long)

    suspend fun addLocation(
        sessionId: Long,
        location: LocationModel
    ): Result<Unit>
}
