/*
 * Stores and reads tracked sessions and their location fixes through a DAO, mapping DAO rows to
 * domain models on the way out and models to entities on the way in. A session is created with
 * insertSession, receives fixes through insertLocation, is closed by writing a stop time, and is
 * later marked as sent. The cleanup methods both work on not-completed sessions: sessions with
 * four or more unsent fixes are kept and closed, and the rest are deleted. Writing methods return
 * success once the DAO call returns, and they do not catch exceptions.
 */
package it.telteto.diablosuperbiker.domain.database.repository

import app.selvitro.SessionDao
import app.entity.LocationEntity
import app.imagepicker.Result2
import app.imagepicker.SessionErrors
import app.imagepicker.failure
import app.imagepicker.success
import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.domain.model.LocationModel
import it.telteto.diablosuperbiker.domain.model.SessionWithLocationModel
import mapper.toModel
import app.session.data.SessionRepository
import util.sessionTime
import java.time.Instant

class LocationDatabaseRepositoryImpl(
    private val database: SessionDao
) : SessionRepository {


    override suspend fun markSessionAsSent(sessionId: Long): Result2<Unit> {
        database.markSessionAsSent(sessionId)
        return success(Unit)
    }

    override suspend fun fetchCompletedLocalSessions(): List<SessionWithLocationModel> {
        return database.getCompletedSessions().map { it.toModel() }
    }

    override suspend fun fetchNotCompletedLocalSessions(): List<SessionWithLocationModel> {
        // Sent sessions are dropped, so callers get only sessions still waiting to be sent.
        return database.getNotCompletedSessions()
            .filter { !it.session.isSent }
            .map { it.toModel() }
    }

    override suspend fun getLastSession(): Result2<SessionWithLocationModel> {
        // A null from the DAO becomes a notFound failure instead of an exception.
        return database.getLastSessionWithLocations()?.let { success(it.toModel()) } ?: failure(SessionErrors.notFound)
    }

    // Removes sessions with fewer than four fixes or already sent
    override suspend fun deleteNotValidSessions(): Result2<Unit> {
        // Deletion goes through deleteSession one session at a time. For example, an unsent
        // session with three fixes is removed, and so is a sent one with ten.
        database.getNotCompletedSessions()
            .filter { it.locations.size < 4 || it.session.isSent }
            .map { deleteSession(it.session.sessionLocalId) }
        return success(Unit)
    }

    override suspend fun closeSession(sessionLocalId: Long) {
        // The stop time is the current instant passed through sessionTime and stored as a string.
        database.updateStoppedAt(Instant.now().sessionTime().toString(), sessionLocalId)
    }

    // Closes unsent sessions left without a stop time, using the last fix's timestamp when there is one
    override suspend fun closeEventualCorruptedSessions() = database.getNotCompletedSessions()
        .filter { it.locations.size >= 4 && !it.session.isSent && it.session.stoppedAt == null }
        .map {
            // The stop time is the timestamp of the last element in the list the DAO returns.
            database.updateStoppedAt(
                it.locations.lastOrNull()?.timestamp ?: Instant.now().sessionTime().toString(),
                it.session.sessionLocalId
            )
        }

    override suspend fun insertLocation(sessionLocalId: Long, location: LocationModel): Result2<Unit> {
        // The session link comes from the argument, and the model supplies every other field.
        database.insertLocation(
            LocationEntity(
                sessionId = sessionLocalId,
                latitude = location.latitude,
                longitude = location.longitude,
                accuracyInMeter = location.accuracyInMeter,
                altitude = location.altitude,
                bearing = location.bearing,
                speed = location.speed,
                accelX = location.accelX,
                accelY = location.accelY,
                accelZ = location.accelZ,
                timestamp = location.timestamp
            )
        )
        return success(Unit)
    }

    override fun insertSession(
        groupId: Int,
        groupName: String,
        usageType: UsageType,
        trackId: Int?
    ): Long? {
        // Unlike the other methods, this one is not suspend. The usage type is stored by its enum
        // name, and the DAO's nullable id is returned unchanged.
        return database.insertSession(groupName, groupId, usageType.name, trackId)
    }

    override suspend fun deleteSession(sessionLocalId: Long) {
        // deleteNotValidSessions also deletes through this method.
        database.deleteSession(sessionLocalId)
    }
}
