package app.selvitro

import app.inappmessaging.g_2
import app.inappmessaging.p_2
import app.inappmessaging.r_2
import android.os.CancellationSignal
import androidx.room.RoomDatabase
import androidx.room.RoomDatabaseKt
import app.entity.LocationEntity
import app.entity.SessionEntity
import app.entity.SessionWithLocationEntity
import c4.b_2
import c4.c_2
import f4.e
import p.d_2
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

class SessionDaoImpl(database: RoomDatabase) : SessionDao {

    // --- Room runtime fields ---

    val __db: RoomDatabase = database

    val __locationInsertAdapter =
        object : g_2<LocationEntity>(database) {

            override fun d(
                statement: e,
                value: LocationEntity
            ) {
                statement.N(1, value.uid.toLong())
                statement.N(2, value.sessionId)
                statement.p0(value.latitude, 3)
                statement.p0(value.longitude, 4)
                statement.p0(value.accuracyInMeter.toDouble(), 5)
                statement.p0(value.altitude, 6)
                statement.p0(value.bearing.toDouble(), 7)
                statement.N(8, value.speed.toLong())
                statement.p0(value.accelX.toDouble(), 9)
                statement.p0(value.accelY.toDouble(), 10)
                statement.p0(value.accelZ.toDouble(), 11)
                value.timestamp?.let { statement.t(12, it) }
                    ?: statement.s0(12)
            }

            override fun b(): String =
                "INSERT OR REPLACE INTO `LocationEntity` " +
                        "(`uid`,`sessionId`,`latitude`,`longitude`,`accuracyInMeter`,`altitude`,`bearing`,`speed`,`accelX`,`accelY`,`accelZ`,`timestamp`) " +
                        "VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"
        }

    val __sessionInsertStatement =
        object : r_2(database) {
            override fun b(): String =
                "INSERT INTO SessionEntity (startedAt, motorbikeId, usageType, trackId, isSent, retryCount) values (?, ?, ?, ?, ?, 0)"
        }

    val __sessionSentStatement =
        object : r_2(database) {
            override fun b(): String =
                "UPDATE SessionEntity SET isSent = ? WHERE sessionLocalId = ?"
        }

    val __sessionStopStatement =
        object : r_2(database) {
            override fun b(): String =
                "UPDATE SessionEntity SET stoppedAt = ? WHERE sessionLocalId = ?"
        }

    init {
        AtomicBoolean(false)
    }

    val __sessionDeleteStatement =
        object : r_2(database) {
            override fun b(): String =
                "DELETE FROM SessionEntity WHERE sessionLocalId == ?"
        }

    val __locationDeleteStatement =
        object : r_2(database) {
            override fun b(): String =
                "DELETE FROM LocationEntity WHERE sessionId == ?"
        }

    // --- Coroutine-based methods ---

    override suspend fun getAllSessions(): List<SessionWithLocationEntity> {
        val sql =
            "SELECT `SessionEntity`.`sessionLocalId` AS `sessionLocalId`, `SessionEntity`.`startedAt` AS `startedAt`, `SessionEntity`.`stoppedAt` AS `stoppedAt`, `SessionEntity`.`serverSessionId` AS `serverSessionId`, `SessionEntity`.`motorbikeId` AS `motorbikeId`, `SessionEntity`.`type` AS `type`, `SessionEntity`.`trackId` AS `trackId`, `SessionEntity`.`usageType` AS `usageType`, `SessionEntity`.`isSent` AS `isSent`, `SessionEntity`.`retryCount` AS `retryCount` FROM SessionEntity"
        val statement =
            p_2.h(0, sql)

        val cancellationSignal =
            CancellationSignal()

        val queryValues =
            androidx.room.a_2.c(
                __db,
                true,
                cancellationSignal,
                AllSessionsQueryCallable(this, statement)
            )

        return queryValues
    }

    // --- STATEFUL (not suspend) ---

    override fun bindSession(
        startedAt: String,
        motorbikeId: Int,
        usageType: String?,
        trackId: Int?
    ): Long {
        __db.b()
        val stmt = __sessionInsertStatement.a()
        stmt.t(1, startedAt)
        stmt.N(2, motorbikeId.toLong())
        if (usageType == null) stmt.s0(3) else stmt.t(3, usageType)
        if (trackId == null) stmt.s0(4) else stmt.N(4, trackId.toLong())
        stmt.N(5, 0)
        __db.c()
        val result: Long
        try {
            result = stmt.T0()
            __db.n()
        } finally {
            __db.j()
            __sessionInsertStatement.c(stmt)
        }
        return result
    }

    override fun bindStop(motorbikeId: String, now: Long): Int {
        __db.b()
        val stmt = __sessionStopStatement.a()
        stmt.t(1, motorbikeId)
        stmt.N(2, now)
        __db.c()
        val result: Int
        try {
            result = stmt.v()
            __db.n()
        } finally {
            __db.j()
            __sessionStopStatement.c(stmt)
        }
        return result
    }

    fun deleteSessionRow(id: Long) {
        __db.b()

        val stmt =
            __sessionDeleteStatement.a()

        stmt.N(1, id)

        __db.c()
        try {
            stmt.v()
            __db.n()
        } finally {
            __db.j()
            __sessionDeleteStatement.c(stmt)
        }
    }

    fun deleteLocationsOf(sessionId: Long) {
        __db.b()

        val stmt =
            __locationDeleteStatement.a()

        stmt.N(1, sessionId)

        __db.c()
        try {
            stmt.v()
            __db.n()
        } finally {
            __db.j()
            __locationDeleteStatement.c(stmt)
        }
    }

    override suspend fun insertLocation(location: LocationEntity) {

        val action = Callable<Unit> {

            __db.c()

            try {
                __locationInsertAdapter.e(location)
                __db.n()
            } finally {
                __db.j()
            }

            Unit
        }

        androidx.room.a_2.b(
            __db,
            action
        )
    }

    override suspend fun getUnsentSessions(): List<SessionWithLocationEntity> {

        val sql =
            "SELECT `SessionEntity`.`sessionLocalId` AS `sessionLocalId`, `SessionEntity`.`startedAt` AS `startedAt`, `SessionEntity`.`stoppedAt` AS `stoppedAt`, `SessionEntity`.`serverSessionId` AS `serverSessionId`, `SessionEntity`.`motorbikeId` AS `motorbikeId`, `SessionEntity`.`type` AS `type`, `SessionEntity`.`trackId` AS `trackId`, `SessionEntity`.`usageType` AS `usageType`, `SessionEntity`.`isSent` AS `isSent`, `SessionEntity`.`retryCount` AS `retryCount` FROM SessionEntity WHERE isSent == 0 AND stoppedAt is not null "

        val statement =
            p_2.h(0, sql)

        val cancellationSignal =
            CancellationSignal()

        val queryValues =
            androidx.room.a_2.c(
                __db,
                true,
                cancellationSignal,
                Callable<List<SessionWithLocationEntity>> {

                    __db.c()
                    try {
                        val cursor = c_2.b(__db, statement, true)
                        try {
                            val _collectionLocationList =
                                d_2<ArrayList<LocationEntity>>()

                            while (cursor.moveToNext()) {
                                val _tmpKey = cursor.getLong(0)

                                var _tmpLocationCollection = _collectionLocationList.d(_tmpKey, null)

                                if (_tmpLocationCollection == null) {
                                    _tmpLocationCollection = ArrayList()
                                    _collectionLocationList.f(_tmpKey, _tmpLocationCollection)
                                }
                            }

                            cursor.moveToPosition(-1)
                            loadLocationsInto(_collectionLocationList)

                            val _result =
                                ArrayList<SessionWithLocationEntity>(cursor.count)

                            while (cursor.moveToNext()) {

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
                                        val isSent0 = cursor.getInt(8) != 0
                                        val _tmpRetryCount0 = cursor.getInt(9)

                                        SessionEntity(
                                            sessionLocalId = _tmpSessionLocalId0,
                                            startedAt = _tmpStartedAt0,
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

                                val _tmpLocationCollection =
                                    _collectionLocationList.d(
                                        cursor.getLong(0),
                                        null
                                    ) ?: ArrayList()

                                _result.add(
                                    SessionWithLocationEntity(
                                        _tmpSessionEntity0,
                                        _tmpLocationCollection
                                    )
                                )
                            }

                            __db.n()
                            _result
                        } finally {
                            cursor.close()
                            statement.i()
                        }
                    } finally {
                        __db.j()
                    }
                }
            )

        return queryValues
    }

    override suspend fun getLastSession(): SessionWithLocationEntity? {

        val sql =
            "SELECT `SessionEntity`.`sessionLocalId` AS `sessionLocalId`, `SessionEntity`.`startedAt` AS `startedAt`, `SessionEntity`.`stoppedAt` AS `stoppedAt`, `SessionEntity`.`serverSessionId` AS `serverSessionId`, `SessionEntity`.`motorbikeId` AS `motorbikeId`, `SessionEntity`.`type` AS `type`, `SessionEntity`.`trackId` AS `trackId`, `SessionEntity`.`usageType` AS `usageType`, `SessionEntity`.`isSent` AS `isSent`, `SessionEntity`.`retryCount` AS `retryCount` FROM SessionEntity WHERE sessionLocalId = (SELECT MAX(sessionLocalId) FROM SessionEntity)"

        val statement =
            p_2.h(0, sql)

        val cancellationSignal =
            CancellationSignal()

        val queryValues =
            androidx.room.a_2.c(
                __db,
                true,
                cancellationSignal,
                Callable<SessionWithLocationEntity?> {

                    __db.c()
                    try {
                        val cursor = c_2.b(__db, statement, true)
                        try {
                            val _collectionLocationList =
                                d_2<ArrayList<LocationEntity>>()

                            while (cursor.moveToNext()) {
                                val _tmpKey = cursor.getLong(0)

                                var _tmpLocationCollection = _collectionLocationList.d(_tmpKey, null)

                                if (_tmpLocationCollection == null) {
                                    _tmpLocationCollection = ArrayList()
                                    _collectionLocationList.f(_tmpKey, _tmpLocationCollection)
                                }
                            }

                            cursor.moveToPosition(-1)
                            loadLocationsInto(_collectionLocationList)

                            var _result: SessionWithLocationEntity? = null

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
                                            startedAt = if (cursor.isNull(1)) null else cursor.getString(1),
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
                                    _collectionLocationList.d(
                                        cursor.getLong(0),
                                        null
                                    ) ?: ArrayList()

                                _result = SessionWithLocationEntity(
                                    _tmpSessionEntity0,
                                    _tmpLocationCollection
                                )
                            }

                            __db.n()
                            _result
                        } finally {
                            cursor.close()
                            statement.i()
                        }
                    } finally {
                        __db.j()
                    }
                }
            )

        return queryValues
    }

    override suspend fun deleteSessionById(id: Long) {
        RoomDatabaseKt.b(
            __db,
            SessionDeleteTransaction(this, id)
        )
    }

    override suspend fun deleteSessionLocations(id: Long) {
        androidx.room.a_2.b(
            __db,
            SessionLocationsDeleteCallable(this, id)
        )
    }

    fun loadLocationsInto(
        map: d_2<ArrayList<LocationEntity>>
    ) {

        if (map.g() == 0) {
            return
        }

        // SQLite limits bound variables, so large key sets are loaded in chunks of 999
        if (map.g() > 999) {

            var tmpMap = d_2<ArrayList<LocationEntity>>(999)
            var count = 0

            for (i in 0 until map.g()) {

                tmpMap.f(map.e(i), map.i(i))
                count++

                if (count == 999) {
                    this.loadLocationsInto(tmpMap)

                    tmpMap = d_2<ArrayList<LocationEntity>>(999)
                    count = 0
                }
            }

            if (count > 0) {
                this.loadLocationsInto(tmpMap)
            }

            return
        }

        val sb = StringBuilder()
        sb.append("SELECT `uid`,`sessionId`,`latitude`,`longitude`,`accuracyInMeter`,`altitude`,`bearing`,`speed`,`accelX`,`accelY`,`accelZ`,`timestamp` FROM `LocationEntity` WHERE `sessionId` IN (")

        val keyCount = map.g()
        s8.a_2.E(sb, keyCount)
        sb.append(")")

        val sql = sb.toString()
        val stmt = p_2.h(keyCount + 0, sql)

        var propIndex = 1

        for (i in 0 until map.g()) {
            stmt.N(propIndex, map.e(i))
            propIndex++
        }

        val cursor = c_2.b(__db, stmt, false)

        try {
            val itemKeyIndex = b_2.a(cursor, "sessionId")
            if (itemKeyIndex == -1) return

            while (cursor.moveToNext()) {

                val key = cursor.getLong(itemKeyIndex)
                val list = map.d(key, null)

                if (list != null) {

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
                        timestamp = if (cursor.isNull(11)) null else cursor.getString(11)
                    )

                    list.add(item)
                }
            }
        } finally {
            cursor.close()
        }
    }
}
