package app.selvitro

import app.entity.LocationEntity
import app.entity.SessionWithLocationEntity

/** Recorded rides waiting for upload: `SessionEntity` and its `LocationEntity` fixes. */
interface SessionDao {

    suspend fun getNotCompletedSessions(): List<SessionWithLocationEntity>

    fun insertSession(startedAt: String, motorbikeId: Int, usageType: String?, trackId: Int?): Long

    fun updateStoppedAt(stoppedAt: String, sessionLocalId: Long): Int

    suspend fun markSessionAsSent(sessionLocalId: Long)

    suspend fun insertLocation(location: LocationEntity)

    suspend fun getCompletedSessions(): List<SessionWithLocationEntity>

    suspend fun getLastSessionWithLocations(): SessionWithLocationEntity?

    suspend fun deleteSession(id: Long)

    suspend fun deleteSessionLocations(id: Long)
}
