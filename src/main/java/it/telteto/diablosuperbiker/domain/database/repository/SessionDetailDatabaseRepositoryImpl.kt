package it.telteto.diablosuperbiker.domain.database.repository

import app.selvitro.MotorbikeDao
import app.entity.BikeEntity
import app.entity.SessionDetailEntity
import app.entity.SessionState
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.entity.Rating
import kotlinx.coroutines.flow.Flow
import app.session.data.LocalSessionStore
import app.imagepicker.Result2
import util.successOf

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
    override suspend fun saveBike(session: BikeEntity): Result2<Unit> {
        motorbikeDao.insertBike(session)
        return successOf(Unit)
    }

    /**
     * Retrieves the bike linked to a session
     * @param SessionDetailId The ID of the session
     * @return The bike of that session
     */
    override suspend fun getBikeForSession(SessionDetailId: Long): BikeEntity? {
       return motorbikeDao.getBike(SessionDetailId).bike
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
    override suspend fun getMeasurementSystem(id: Long): MeasurementSystem {
        return MeasurementSystem.valueOf(motorbikeDao.getMotorbikeImageUrl(id))
    }


    override suspend fun updateSessionNote(sessionId: Long, note: String) {
        motorbikeDao.updateNickname(sessionId,note)
    }



    override fun observeSessionState(id: Long): Flow<SessionState> {
        return motorbikeDao.observeBike(id)
    }



    /**
     * Stores the rating of a session by its name
     * @param sessionId The ID of the session to update
     * @param rating The new rating
     */
    override suspend fun updateSessionRating(sessionId: Long, rating: Rating) {
        motorbikeDao.updateBikeImageUrl(sessionId,rating.name)
    }


    /**
     * Updates the title of a session
     * @param sessionId The ID of the session to update
     * @param title The new title
     */
    override suspend fun updateSessionTitle(sessionId: Long, title: String) {
        motorbikeDao.updateBrand(sessionId,title)
    }

    override suspend fun saveSession(session: SessionDetailEntity): Result2<Unit>{
        motorbikeDao.updateBikeSettings(session)
        return successOf(Unit)
    }

    override suspend fun saveLocations(sessions: ArrayList<Any>): Result2<Unit> {
        motorbikeDao.insertBikes(sessions)
        return successOf(Unit)
    }

    override suspend fun deleteLocations(sessions: ArrayList<Any>) {
        motorbikeDao.deleteBikes(sessions)
    }

    override suspend fun isSessionSynced(id:Long?): Boolean {
        return motorbikeDao.isBikeFavorite(id!!)
    }
}
