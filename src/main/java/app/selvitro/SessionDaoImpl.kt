/*
 * Implements SessionDao by hand against Room. Session rows are inserted, updated and deleted
 * through reusable shared statements, and location rows through an insertion adapter. Blocking
 * methods assert that they are not inside a suspending transaction and wrap each statement in its
 * own transaction; suspend methods pass their work to CoroutinesRoom.execute or withTransaction.
 * Reads of sessions with their locations take two passes: collect session ids, load the matching
 * LocationEntity rows with one IN query per 999 ids, then build one SessionWithLocationEntity per
 * session row.
 */
package app.selvitro

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import android.os.CancellationSignal
import androidx.room.RoomDatabase
import androidx.room.withTransaction
import app.entity.LocationEntity
import app.entity.SessionEntity
import app.entity.SessionWithLocationEntity
import androidx.collection.LongSparseArray
import androidx.room.util.getColumnIndex
import androidx.room.util.query
import androidx.room.util.appendPlaceholders
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Each statement below is created once per instance and shared by every call, so each use pairs
 * acquire with release.
 */
class SessionDaoImpl(database: RoomDatabase) : SessionDao {

    // --- Room runtime fields ---

    val __db: RoomDatabase = database

    /**
     * Writes one LocationEntity per call; the bind order must match the twelve columns listed in
     * createQuery.
     */
    val __locationInsertAdapter =
        object : EntityInsertionAdapter<LocationEntity>(database) {

            override fun bind(
                statement: SupportSQLiteStatement,
                value: LocationEntity
            ) {
                // A uid of 0 is turned into NULL by nullif in the query, letting an integer
                // primary key get a fresh id. Any other uid replaces a conflicting row.
                statement.bindLong(1, value.uid.toLong())
                statement.bindLong(2, value.sessionId)
                statement.bindDouble(3, value.latitude)
                statement.bindDouble(4, value.longitude)
                statement.bindDouble(5, value.accuracyInMeter.toDouble())
                statement.bindDouble(6, value.altitude)
                statement.bindDouble(7, value.bearing.toDouble())
                // speed is stored as an integer; the float fields widen to double for binding.
                statement.bindLong(8, value.speed.toLong())
                statement.bindDouble(9, value.accelX.toDouble())
                statement.bindDouble(10, value.accelY.toDouble())
                statement.bindDouble(11, value.accelZ.toDouble())
                // Only a null timestamp reaches the elvis branch, so position 12 is bound on every
                // call.
                value.timestamp?.let { statement.bindString(12, it) }
                    ?: statement.bindNull(12)
            }

            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `LocationEntity` " +
                        "(`uid`,`sessionId`,`latitude`,`longitude`,`accuracyInMeter`,`altitude`,`bearing`,`speed`,`accelX`,`accelY`,`accelZ`,`timestamp`) " +
                        "VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"
        }

    /**
     * isSent is bound by the caller (insertSession passes 0), and retryCount is fixed at 0 in the
     * SQL, so each new session starts with no retries.
     */
    val __sessionInsertStatement =
        object : SharedSQLiteStatement(database) {
            override fun createQuery(): String =
                "INSERT INTO SessionEntity (startedAt, motorbikeId, usageType, trackId, isSent, retryCount) values (?, ?, ?, ?, ?, 0)"
        }

    /**
     * Parameter 1 is the isSent value and parameter 2 the session's local id; markSessionAsSent
     * binds 1.
     */
    val __sessionSentStatement =
        object : SharedSQLiteStatement(database) {
            override fun createQuery(): String =
                "UPDATE SessionEntity SET isSent = ? WHERE sessionLocalId = ?"
        }

    /**
     * Parameter 1 is the stop time and parameter 2 the local id; used by updateStoppedAt.
     */
    val __sessionStopStatement =
        object : SharedSQLiteStatement(database) {
            override fun createQuery(): String =
                "UPDATE SessionEntity SET stoppedAt = ? WHERE sessionLocalId = ?"
        }

    init {
        AtomicBoolean(false)
    }

    /**
     * Removes only the session row; its LocationEntity rows are deleted separately by the next
     * statement, through deleteLocationsOf.
     */
    val __sessionDeleteStatement =
        object : SharedSQLiteStatement(database) {
            override fun createQuery(): String =
                "DELETE FROM SessionEntity WHERE sessionLocalId == ?"
        }

    /**
     * Deletes every LocationEntity row of one session; used by deleteLocationsOf.
     */
    val __locationDeleteStatement =
        object : SharedSQLiteStatement(database) {
            override fun createQuery(): String =
                "DELETE FROM LocationEntity WHERE sessionId == ?"
        }

    // --- Coroutine-based methods ---

    override suspend fun getNotCompletedSessions(): List<SessionWithLocationEntity> {
        // There is no WHERE clause, so every SessionEntity row is selected, with ten columns in a
        // fixed order.
        val sql =
            "SELECT `SessionEntity`.`sessionLocalId` AS `sessionLocalId`, `SessionEntity`.`startedAt` AS `startedAt`, `SessionEntity`.`stoppedAt` AS `stoppedAt`, `SessionEntity`.`serverSessionId` AS `serverSessionId`, `SessionEntity`.`motorbikeId` AS `motorbikeId`, `SessionEntity`.`type` AS `type`, `SessionEntity`.`trackId` AS `trackId`, `SessionEntity`.`usageType` AS `usageType`, `SessionEntity`.`isSent` AS `isSent`, `SessionEntity`.`retryCount` AS `retryCount` FROM SessionEntity"
        // The query takes zero bind arguments; the pooled query object is passed, with this DAO,
        // to AllSessionsQueryCallable.
        val statement =
            RoomSQLiteQuery.acquire(sql, 0)

        val cancellationSignal =
            CancellationSignal()

        // The cancellation signal lets Room abort the running query if the calling coroutine is
        // cancelled.
        val queryValues =
            CoroutinesRoom.execute(
                __db,
                true,
                cancellationSignal,
                AllSessionsQueryCallable(this, statement)
            )

        return queryValues
    }

    // --- STATEFUL (not suspend) ---

    override fun insertSession(
        startedAt: String,
        motorbikeId: Int,
        usageType: String?,
        trackId: Int?
    ): Long {
        // Room's guard against calling this blocking method from inside a suspending transaction.
        __db.assertNotSuspendingTransaction()
        // acquire returns the cached statement. The finally below hands it back through release,
        // even when the insert throws.
        val stmt = __sessionInsertStatement.acquire()
        stmt.bindString(1, startedAt)
        stmt.bindLong(2, motorbikeId.toLong())
        if (usageType == null) stmt.bindNull(3) else stmt.bindString(3, usageType)
        if (trackId == null) stmt.bindNull(4) else stmt.bindLong(4, trackId.toLong())
        // The isSent parameter, so the new session is stored as not sent (0).
        stmt.bindLong(5, 0)
        // If setTransactionSuccessful is not reached, endTransaction in the finally rolls back, so
        // a failed insert leaves no row.
        __db.beginTransaction()
        val result: Long
        try {
            // executeInsert returns the row id of the inserted row, or -1 if the insert did not
            // succeed.
            result = stmt.executeInsert()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            __sessionInsertStatement.release(stmt)
        }
        return result
    }

    /**
     * Returns the number of rows whose sessionLocalId matched; 0 means no session had that id.
     */
    override fun updateStoppedAt(stoppedAt: String, sessionLocalId: Long): Int {
        __db.assertNotSuspendingTransaction()
        val stmt = __sessionStopStatement.acquire()
        stmt.bindString(1, stoppedAt)
        stmt.bindLong(2, sessionLocalId)
        __db.beginTransaction()
        val result: Int
        try {
            result = stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            __sessionStopStatement.release(stmt)
        }
        return result
    }

    /**
     * Sets isSent to 1 for one session. The callable opens and ends its own transaction and
     * releases the shared statement afterwards.
     */
    override suspend fun markSessionAsSent(sessionLocalId: Long) {
        CoroutinesRoom.execute(__db, true, Callable<Unit> {
            val stmt = __sessionSentStatement.acquire()
            stmt.bindLong(1, 1)
            stmt.bindLong(2, sessionLocalId)
            __db.beginTransaction()
            try {
                stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
                __sessionSentStatement.release(stmt)
            }
        })
    }

    /**
     * Blocking delete of one session row only; its locations stay until deleteLocationsOf is
     * called with the same id.
     */
    fun deleteSessionRow(id: Long) {
        __db.assertNotSuspendingTransaction()

        val stmt =
            __sessionDeleteStatement.acquire()

        stmt.bindLong(1, id)

        __db.beginTransaction()
        try {
            stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            __sessionDeleteStatement.release(stmt)
        }
    }

    /**
     * Blocking delete of all locations with this sessionId; for a session with no locations it
     * deletes nothing.
     */
    fun deleteLocationsOf(sessionId: Long) {
        __db.assertNotSuspendingTransaction()

        val stmt =
            __locationDeleteStatement.acquire()

        stmt.bindLong(1, sessionId)

        __db.beginTransaction()
        try {
            stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            __locationDeleteStatement.release(stmt)
        }
    }

    /**
     * Each call writes one location in its own transaction; if the insert throws, that single row
     * is rolled back and the exception propagates to the caller.
     */
    override suspend fun insertLocation(location: LocationEntity) {

        val action = Callable<Unit> {

            __db.beginTransaction()

            try {
                __locationInsertAdapter.insert(location)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }

            Unit
        }

        CoroutinesRoom.execute(
            __db,
            true,
            action
        )
    }

    /**
     * Returns sessions that are stopped but not yet sent, each with all its locations; a session
     * without location rows gets an empty list.
     */
    override suspend fun getCompletedSessions(): List<SessionWithLocationEntity> {

        // Example: a row with stoppedAt set and isSent 1 is skipped, and so is a row with isSent 0
        // and stoppedAt NULL.
        val sql =
            "SELECT `SessionEntity`.`sessionLocalId` AS `sessionLocalId`, `SessionEntity`.`startedAt` AS `startedAt`, `SessionEntity`.`stoppedAt` AS `stoppedAt`, `SessionEntity`.`serverSessionId` AS `serverSessionId`, `SessionEntity`.`motorbikeId` AS `motorbikeId`, `SessionEntity`.`type` AS `type`, `SessionEntity`.`trackId` AS `trackId`, `SessionEntity`.`usageType` AS `usageType`, `SessionEntity`.`isSent` AS `isSent`, `SessionEntity`.`retryCount` AS `retryCount` FROM SessionEntity WHERE isSent == 0 AND stoppedAt is not null "

        val statement =
            RoomSQLiteQuery.acquire(sql, 0)

        val cancellationSignal =
            CancellationSignal()

        val queryValues =
            CoroutinesRoom.execute(
                __db,
                true,
                cancellationSignal,
                Callable<List<SessionWithLocationEntity>> {

                    // The session read and the location query run in one transaction, so both see
                    // the same data.
                    __db.beginTransaction()
                    try {
                        val cursor = query(__db, statement, true)
                        try {
                            val _collectionLocationList =
                                LongSparseArray<ArrayList<LocationEntity>>()

                            // First pass: register an empty list under each session id from column
                            // 0 (sessionLocalId). LongSparseArray keeps one list per id, even if
                            // an id repeats.
                            while (cursor.moveToNext()) {
                                val _tmpKey = cursor.getLong(0)

                                var _tmpLocationCollection = _collectionLocationList.get(_tmpKey)

                                if (_tmpLocationCollection == null) {
                                    _tmpLocationCollection = ArrayList()
                                    _collectionLocationList.put(_tmpKey, _tmpLocationCollection)
                                }
                            }

                            // Rewinds to before the first row so the second pass starts at row 0;
                            // loadLocationsInto fills the registered lists in place.
                            cursor.moveToPosition(-1)
                            loadLocationsInto(_collectionLocationList)

                            // Sized by the row count, because each cursor row adds exactly one
                            // result.
                            val _result =
                                ArrayList<SessionWithLocationEntity>(cursor.count)

                            while (cursor.moveToNext()) {

                                // The entity is null only when all ten columns are NULL; otherwise
                                // nullable columns map to null and the rest are read directly.
                                val _tmpSessionEntity0: SessionEntity? =
                                    if (
                                        cursor.isNull(0) && cursor.isNull(1) &&
                                        cursor.isNull(2) && cursor.isNull(3) &&
                                        cursor.isNull(4) && cursor.isNull(5) &&
                                        cursor.isNull(6) && cursor.isNull(7) &&
                                        cursor.isNull(8) && cursor.isNull(9)
                                    ) {
                                        null
                                    } else {

                                        val _tmpSessionLocalId0 = cursor.getLong(0)
                                        val _tmpStartedAt0 = if (cursor.isNull(1)) null else cursor.getString(1)
                                        val _tmpStoppedAt0 = if (cursor.isNull(2)) null else cursor.getString(2)
                                        val _tmpServerSessionId0 = if (cursor.isNull(3)) null else cursor.getLong(3)
                                        val _tmpMotorbikeId0 = cursor.getInt(4)
                                        val _tmpType0 = if (cursor.isNull(5)) null else cursor.getString(5)
                                        val _tmpTrackId0 = if (cursor.isNull(6)) null else cursor.getInt(6)
                                        val _tmpUsageType0 = if (cursor.isNull(7)) null else cursor.getString(7)
                                        // isSent is stored as an integer, and any non-zero value
                                        // reads as true.
                                        val isSent0 = cursor.getInt(8) != 0
                                        val _tmpRetryCount0 = cursor.getInt(9)

                                        SessionEntity(
                                            sessionLocalId = _tmpSessionLocalId0,
                                            startedAt = _tmpStartedAt0!!,
                                            stoppedAt = _tmpStoppedAt0,
                                            serverSessionId = _tmpServerSessionId0,
                                            motorbikeId = _tmpMotorbikeId0,
                                            type = _tmpType0,
                                            trackId = _tmpTrackId0,
                                            usageType = _tmpUsageType0,
                                            isSent = isSent0,
                                            retryCount = _tmpRetryCount0
                                        )
                                    }

                                // Takes the list that loadLocationsInto filled for this id; the
                                // empty-list fallback covers an id that is not in the map.
                                val _tmpLocationCollection =
                                    _collectionLocationList.get(cursor.getLong(0)) ?: ArrayList()

                                _result.add(
                                    SessionWithLocationEntity(
                                        _tmpSessionEntity0!!,
                                        _tmpLocationCollection
                                    )
                                )
                            }

                            // Marks the read transaction successful; the finally blocks then close
                            // the cursor, release the pooled query and end the transaction, in
                            // that order.
                            __db.setTransactionSuccessful()
                            _result
                        } finally {
                            cursor.close()
                            statement.release()
                        }
                    } finally {
                        __db.endTransaction()
                    }
                }
            )

        return queryValues
    }

    /**
     * Returns the session with the highest sessionLocalId, with its locations, or null when no row
     * matches.
     */
    override suspend fun getLastSessionWithLocations(): SessionWithLocationEntity? {

        // On an empty table MAX gives NULL, and sessionLocalId = NULL matches no row. moveToFirst
        // then fails and _result stays null.
        val sql =
            "SELECT `SessionEntity`.`sessionLocalId` AS `sessionLocalId`, `SessionEntity`.`startedAt` AS `startedAt`, `SessionEntity`.`stoppedAt` AS `stoppedAt`, `SessionEntity`.`serverSessionId` AS `serverSessionId`, `SessionEntity`.`motorbikeId` AS `motorbikeId`, `SessionEntity`.`type` AS `type`, `SessionEntity`.`trackId` AS `trackId`, `SessionEntity`.`usageType` AS `usageType`, `SessionEntity`.`isSent` AS `isSent`, `SessionEntity`.`retryCount` AS `retryCount` FROM SessionEntity WHERE sessionLocalId = (SELECT MAX(sessionLocalId) FROM SessionEntity)"

        val statement =
            RoomSQLiteQuery.acquire(sql, 0)

        val cancellationSignal =
            CancellationSignal()

        val queryValues =
            CoroutinesRoom.execute(
                __db,
                true,
                cancellationSignal,
                Callable<SessionWithLocationEntity?> {

                    __db.beginTransaction()
                    try {
                        val cursor = query(__db, statement, true)
                        try {
                            val _collectionLocationList =
                                LongSparseArray<ArrayList<LocationEntity>>()

                            // Same two passes as getCompletedSessions: register ids, rewind, then
                            // fill the lists.
                            while (cursor.moveToNext()) {
                                val _tmpKey = cursor.getLong(0)

                                var _tmpLocationCollection = _collectionLocationList.get(_tmpKey)

                                if (_tmpLocationCollection == null) {
                                    _tmpLocationCollection = ArrayList()
                                    _collectionLocationList.put(_tmpKey, _tmpLocationCollection)
                                }
                            }

                            cursor.moveToPosition(-1)
                            loadLocationsInto(_collectionLocationList)

                            var _result: SessionWithLocationEntity? = null

                            // Only the first row becomes the result; any further rows are ignored.
                            if (cursor.moveToFirst()) {

                                val _tmpSessionEntity0: SessionEntity? =
                                    if (
                                        cursor.isNull(0) && cursor.isNull(1) &&
                                        cursor.isNull(2) && cursor.isNull(3) &&
                                        cursor.isNull(4) && cursor.isNull(5) &&
                                        cursor.isNull(6) && cursor.isNull(7) &&
                                        cursor.isNull(8) && cursor.isNull(9)
                                    ) {
                                        null
                                    } else {

                                        SessionEntity(
                                            sessionLocalId = cursor.getLong(0),
                                            startedAt = cursor.getString(1),
                                            stoppedAt = if (cursor.isNull(2)) null else cursor.getString(2),
                                            serverSessionId = if (cursor.isNull(3)) null else cursor.getLong(3),
                                            motorbikeId = cursor.getInt(4),
                                            type = if (cursor.isNull(5)) null else cursor.getString(5),
                                            trackId = if (cursor.isNull(6)) null else cursor.getInt(6),
                                            usageType = if (cursor.isNull(7)) null else cursor.getString(7),
                                            isSent = cursor.getInt(8) != 0,
                                            retryCount = cursor.getInt(9)
                                        )
                                    }

                                val _tmpLocationCollection =
                                    _collectionLocationList.get(cursor.getLong(0)) ?: ArrayList()

                                _result = SessionWithLocationEntity(
                                    _tmpSessionEntity0!!,
                                    _tmpLocationCollection
                                )
                            }

                            __db.setTransactionSuccessful()
                            _result
                        } finally {
                            cursor.close()
                            statement.release()
                        }
                    } finally {
                        __db.endTransaction()
                    }
                }
            )

        return queryValues
    }

    /**
     * withTransaction runs SessionDeleteTransaction in one suspending transaction, so its steps
     * commit or roll back together.
     */
    override suspend fun deleteSession(id: Long) {
        __db.withTransaction(
            SessionDeleteTransaction(this, id)
        )
    }

    /**
     * Runs SessionLocationsDeleteCallable, built with this DAO and the id, through
     * CoroutinesRoom.execute.
     */
    override suspend fun deleteSessionLocations(id: Long) {
        CoroutinesRoom.execute(
            __db,
            true,
            SessionLocationsDeleteCallable(this, id)
        )
    }

    /**
     * Fills each list in map with the LocationEntity rows whose sessionId equals that list's key.
     * Lists are changed in place, and a key with no rows keeps its empty list.
     */
    fun loadLocationsInto(
        map: LongSparseArray<ArrayList<LocationEntity>>
    ) {

        // An empty map has nothing to load, so no query is run.
        if (map.size() == 0) {
            return
        }

        // SQLite limits bound variables, so large key sets are loaded in chunks of 999
        if (map.size() > 999) {

            // Example: 2,500 keys recurse on chunks of 999, 999 and 502. Each chunk holds the same
            // list objects as map, so filling a chunk fills map.
            var tmpMap = LongSparseArray<ArrayList<LocationEntity>>(999)
            var count = 0

            for (i in 0 until map.size()) {

                tmpMap.put(map.keyAt(i), map.valueAt(i))
                count++

                if (count == 999) {
                    this.loadLocationsInto(tmpMap)

                    tmpMap = LongSparseArray<ArrayList<LocationEntity>>(999)
                    count = 0
                }
            }

            // Sends the final partial chunk, in the example the remaining 502 keys.
            if (count > 0) {
                this.loadLocationsInto(tmpMap)
            }

            // Returns here so the oversized map is not also queried directly.
            return
        }

        val sb = StringBuilder()
        sb.append("SELECT `uid`,`sessionId`,`latitude`,`longitude`,`accuracyInMeter`,`altitude`,`bearing`,`speed`,`accelX`,`accelY`,`accelZ`,`timestamp` FROM `LocationEntity` WHERE `sessionId` IN (")

        val keyCount = map.size()
        // Adds one placeholder per key, comma-separated; for example, three keys give IN (?,?,?).
        appendPlaceholders(sb, keyCount)
        sb.append(")")

        val sql = sb.toString()
        val stmt = RoomSQLiteQuery.acquire(sql, keyCount + 0)

        // SQLite bind positions start at 1, so key i is bound at position i + 1.
        var propIndex = 1

        for (i in 0 until map.size()) {
            stmt.bindLong(propIndex, map.keyAt(i))
            propIndex++
        }

        // false: the cursor is used as returned rather than copied.
        val cursor = query(__db, stmt, false)

        try {
            val itemKeyIndex = getColumnIndex(cursor, "sessionId")
            // Without a sessionId column in the result, every list is left as it was.
            if (itemKeyIndex == -1) return

            while (cursor.moveToNext()) {

                val key = cursor.getLong(itemKeyIndex)
                // Rows are grouped by their sessionId; a row whose key is not in map is skipped.
                val list = map.get(key)

                if (list != null) {

                    // Columns are read by fixed position, matching the SELECT list above.
                    val item = LocationEntity(
                        uid = cursor.getInt(0),
                        sessionId = cursor.getLong(1),
                        latitude = cursor.getDouble(2),
                        longitude = cursor.getDouble(3),
                        accuracyInMeter = cursor.getFloat(4),
                        altitude = cursor.getDouble(5),
                        bearing = cursor.getFloat(6),
                        speed = cursor.getInt(7),
                        accelX = cursor.getFloat(8),
                        accelY = cursor.getFloat(9),
                        accelZ = cursor.getFloat(10),
                        timestamp = cursor.getString(11)
                    )

                    list.add(item)
                }
            }
        } finally {
            cursor.close()
        }
    }
}
