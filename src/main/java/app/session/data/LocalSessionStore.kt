package app.session.data

import app.entity.BikeEntity
import app.entity.SessionDetailEntity
import app.entity.SessionState
import it.telteto.diablosuperbiker.domain.entity.Rating
import kotlinx.coroutines.flow.Flow

interface LocalSessionStore {
    suspend fun saveSession(session: BikeEntity): Result<Unit>

    fun observeSessionState(sessionId: Long): Flow<SessionState?>

    suspend fun insertLocations(entities: ArrayList<SessionDetailEntity>?)


    suspend fun updateLocation(entity: SessionDetailEntity): Result<Unit>
    suspend fun deleteLocations(locations: ArrayList<SessionDetailEntity>?)

    /** Recupera una sessione tramite ID */
    suspend fun getSession(id: Long): BikeEntity?

    suspend fun removeSession(id: Long)


    /* =========================================================
     * UI / USER EDITS
     * ========================================================= */
    suspend fun updateSessionTitle(sessionId: Long, title: String)
    suspend fun updateSessionNote(sessionId: Long, note: String)
    suspend fun updateSessionRating(sessionId: Long, rating: Rating)



    /* =========================================================
     * SYNC STATE
     * ========================================================= */
    suspend fun getUploadState(sessionId: Long): Enum<*>
    suspend fun isSessionSynced(id: Long?): Boolean



}
