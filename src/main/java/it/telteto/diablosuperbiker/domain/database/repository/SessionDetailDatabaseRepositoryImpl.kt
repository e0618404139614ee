package it.telteto.diablosuperbiker.domain.database.repository

import app.selvitro.MotorbikeDao
import app.entity.BikeEntity
import app.entity.LapEntity
import app.entity.LocationDetailEntity
import app.entity.SessionDetailEntity
import app.entity.SessionState
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.entity.Rating
import kotlinx.coroutines.flow.Flow
import app.session.data.LocalSessionStore
import app.imagepicker.Result2
import app.imagepicker.success

/**
 * [LocalSessionStore] backed by [MotorbikeDao].
 */
class SessionDetailDatabaseRepositoryImpl(
    private val motorbikeDao: MotorbikeDao
) : LocalSessionStore {

    /**
     * Inserts a bike into the database
     * @param session The bike entity to insert
     * @return Success result once the bike is stored
     */
    override suspend fun saveSession(session: BikeEntity): Result2<Unit> {
        motorbikeDao.insertBike(session)
        // When this returns, it is always success, because insert errors propagate as exceptions.
        return success(Unit)
    }

    /**
     * Retrieves the bike linked to a session
     * @param SessionDetailId The ID of the session
     * @return The bike of that session
     */
    override suspend fun getSession(SessionDetailId: Long): BikeEntity? {
       // Yields null when the lookup finds nothing. Otherwise only the bike part of the result is
       // returned.
       return motorbikeDao.getBike(SessionDetailId)?.bike
    }

    /**
     * Deletes a record by ID
     * @param id The ID of the record to delete
     */
    override suspend fun removeSession(id: Long) {
        motorbikeDao.deleteBike(id)
    }



    /**
     * Reads the measurement system, which is stored as the enum's name
     * @param id The ID to look up
     * @return The stored measurement system
     */
    override suspend fun getUploadState(id: Long): MeasurementSystem {
        // The stored value must be non-null and exactly match a MeasurementSystem constant name.
        // Null throws NullPointerException, and any other text throws IllegalArgumentException.
        return MeasurementSystem.valueOf(motorbikeDao.getMotorbikeImageUrl(id)!!)
    }


    override suspend fun updateSessionNote(sessionId: Long, note: String) {
        motorbikeDao.updateBrand(sessionId,note)
    }



    /**
     * Emissions are nullable, so collectors must handle a null state.
     */
    override fun observeSessionState(id: Long): Flow<SessionState?> {
        return motorbikeDao.observeBike(id)
    }



    /**
     * Stores the rating of a session by its name
     * @param sessionId The ID of the session to update
     * @param rating The new rating
     */
    override suspend fun updateSessionRating(sessionId: Long, rating: Rating) {
        // The rating is stored by name, not ordinal, so reordering Rating constants leaves stored
        // values readable but renaming one does not.
        motorbikeDao.updateBikeImageUrl(sessionId,rating.name)
    }


    /**
     * Updates the title of a session
     * @param sessionId The ID of the session to update
     * @param title The new title
     */
    override suspend fun updateSessionTitle(sessionId: Long, title: String) {
        motorbikeDao.updateNickname(sessionId,title)
    }

    override suspend fun updateLocation(session: SessionDetailEntity): Result2<Unit>{
        motorbikeDao.updateBikeSettings(session)
        return success(Unit)
    }

    override suspend fun insertLocations(sessions: List<LocationDetailEntity>): Result2<Unit> {
        motorbikeDao.insertBikes(sessions)
        return success(Unit)
    }

    override suspend fun insertLaps(sessions: List<LapEntity>) {
        motorbikeDao.insertBikeLaps(sessions)
    }

    override suspend fun isSessionSynced(id:Long?): Boolean {
        // Both the ID and the DAO result must be non-null. Either null throws NullPointerException
        // instead of yielding false.
        return motorbikeDao.isBikeFavorite(id!!)!!
    }
}
