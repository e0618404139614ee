/*
 * Declares the local persistence contract for ride sessions: saving and loading BikeEntity
 * sessions, storing their location points and laps, applying user edits to title, note and rating,
 * and reading sync status. Writes that return Result2 carry their outcome in it; the other writes
 * return nothing, and state changes are exposed as a Flow.
 */
package app.session.data

import app.entity.BikeEntity
import app.entity.LapEntity
import app.entity.LocationDetailEntity
import app.entity.SessionDetailEntity
import app.entity.SessionState
import app.imagepicker.Result2
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.entity.Rating
import kotlinx.coroutines.flow.Flow

interface LocalSessionStore {
    suspend fun saveSession(session: BikeEntity): Result2<Unit>

    /**
     * The only non-suspending member; emitted values are nullable, so observers must handle a null
     * state.
     */
    fun observeSessionState(sessionId: Long): Flow<SessionState?>

    suspend fun insertLocations(entities: List<LocationDetailEntity>): Result2<Unit>


    suspend fun updateLocation(entity: SessionDetailEntity): Result2<Unit>
    suspend fun insertLaps(laps: List<LapEntity>)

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
    suspend fun getUploadState(sessionId: Long): MeasurementSystem
    suspend fun isSessionSynced(id: Long?): Boolean



}
