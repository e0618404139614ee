/*
 * Maps session details, laps, location points and bikes between Kotlin entities and SQLite tables
 * through a RoomDatabase, implementing MotorbikeDao. Writes go through EntityInsertionAdapter
 * objects whose bind methods turn measure and model fields into strings, using type converters
 * that are fetched lazily from the database and cached in fields. Reads walk cursors and pass
 * those strings back through the same converters. Loading relations follows a fixed order: collect
 * parent keys into a LongSparseArray, fill it with fetchBikes, fetchLaps or fetchLocations, then
 * attach the results. Suspend methods run their work through CoroutinesRoom, several inside
 * explicit begin, setTransactionSuccessful and end transaction blocks, and acquired statements are
 * released in finally blocks.
 */
package app.selvitro

import androidx.collection.LongSparseArray
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getColumnIndex
import androidx.room.util.query
import androidx.room.util.appendPlaceholders
import android.os.CancellationSignal
import androidx.room.RoomDatabase
import androidx.room.CoroutinesRoom
import androidx.sqlite.db.SupportSQLiteStatement
import app.converter.GenericMeasureConverter
import app.converter.SimpleWeatherConverter
import app.converter.SpeedModelConverter
import app.converter.TravelledDistanceConverter
import app.converter.WidthModelConverter
import app.entity.BikeEntity
import app.entity.LapEntity
import app.entity.LocationDetailEntity
import app.entity.SessionDetailEntity
import app.entity.SessionDetailResult
import app.entity.SessionState
import it.telteto.diablosuperbiker.domain.model.GenericMeasureModel
import it.telteto.diablosuperbiker.domain.model.SimpleWeatherModel
import it.telteto.diablosuperbiker.domain.model.SpeedModel
import it.telteto.diablosuperbiker.domain.model.TravelledDistance
import it.telteto.diablosuperbiker.domain.model.WidthModel
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Every read and write runs against the given database, and the converter fields below are filled
 * from that same database on first use, so one instance is tied to one database.
 */
class SessionDetailDaoImpl(val database: RoomDatabase) : MotorbikeDao {


    /**
     * Writes whole SessionDetailEntity rows. With INSERT OR REPLACE, a row that clashes with an
     * existing key or unique constraint replaces the stored row instead of failing, which is how
     * updateBikeSettings overwrites a session.
     */
    val sessionDetailInsertAdapter: EntityInsertionAdapter<SessionDetailEntity> =
        object : EntityInsertionAdapter<SessionDetailEntity>(database) {
            // The 22 placeholders follow the column list in order, and bind below must fill
            // indexes 1 to 22 in that same order, so adding a column means changing both the SQL
            // and bind.
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `SessionDetailEntity` (`sessionId`,`name`,`motorbikeId`,`motorbikeBrand`,`motorbikeModel`,`startedAt`,`stoppedAt`,`status`,`legacy`,`maxLeftLeanDeg`,`maxRightLeanDeg`,`maxSpeed`,`maxXAcceleration`,`maxYAcceleration`,`maxZAcceleration`,`notes`,`rating`,`weather`,`type`,`travelledDistance`,`measurementSystem`,`maxAltitude`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"


            // Fills one statement for each entity. Nullable text columns get bindNull, legacy
            // becomes 1 or 0, and each measure or model field is turned into a string by its
            // converter; for example, legacy = true binds index 9 to 1.
            override fun bind(statement: SupportSQLiteStatement, entity: SessionDetailEntity) {
                statement.bindLong(1, entity.sessionId)
                // A null name binds SQL NULL instead of passing a null String to bindString.
                if (entity.name == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, entity.name)
                }
                // motorbikeId is an Int widened to Long for binding; getBike reads it back with
                // getInt and with getLong for the bike lookup.
                statement.bindLong(3, entity.motorbikeId.toLong())
                if (entity.motorbikeBrand == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, entity.motorbikeBrand)
                }
                if (entity.motorbikeModel == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, entity.motorbikeModel)
                }
                if (entity.startedAt == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, entity.startedAt)
                }
                if (entity.stoppedAt == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, entity.stoppedAt)
                }
                if (entity.status == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, entity.status)
                }
                // Booleans are stored as integers: true binds 1 and false binds 0, and getBike
                // reads any nonzero value back as true.
                val _tmp: Int = if (entity.legacy) 1 else 0
                statement.bindLong(9, _tmp.toLong())
                // Lean and acceleration maxima go through GenericMeasureConverter.toDbValue. The
                // getter caches the converter after its first call, so each later call costs only
                // one synchronized null check.
                statement.bindString(10, getGenericMeasureConverter().toDbValue(entity.maxLeftLeanDeg))
                statement.bindString(11, getGenericMeasureConverter().toDbValue(entity.maxRightLeanDeg))
                // maxSpeed is written as JSON by a Moshi adapter taken from SpeedModelConverter's
                // moshi instance; reads hand the stored text to
                // getSpeedModelConverter().fromDbValue.
                statement.bindString(
                    12,
                    getSpeedModelConverter().moshi.adapter(SpeedModel::class.java).toJson(entity.maxSpeed)
                )
                statement.bindString(13, getGenericMeasureConverter().toDbValue(entity.maxXAcceleration))
                statement.bindString(14, getGenericMeasureConverter().toDbValue(entity.maxYAcceleration))
                statement.bindString(15, getGenericMeasureConverter().toDbValue(entity.maxZAcceleration))

                if (entity.notes == null) {
                    statement.bindNull(16)
                } else {
                    statement.bindString(16, entity.notes)
                }
                if (entity.rating == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindString(17, entity.rating)
                }
                // Weather is written as JSON with the SimpleWeatherModel adapter, and getBike
                // parses it back with fromJson from the same converter's moshi instance.
                statement.bindString(
                    18,
                    getSimpleWeatherConverter().moshi.adapter(SimpleWeatherModel::class.java)
                        .toJson(entity.weather)
                )
                if (entity.type == null) {
                    statement.bindNull(19)
                } else {
                    statement.bindString(19, entity.type)
                }

                // travelledDistance is written as JSON through the Moshi adapter, and getBike
                // reads it back through TravelledDistanceConverter.fromDbValue.
                statement.bindString(
                    20,
                    getTravelledDistanceConverter().moshi.adapter(TravelledDistance::class.java)
                        .toJson(entity.travelledDistance)
                )
                if (entity.measurementSystem == null) {
                    statement.bindNull(21)
                } else {
                    statement.bindString(21, entity.measurementSystem)
                }
                // The maxAltitude column holds a WidthModel written with WidthModelConverter's
                // Moshi adapter; getBike decodes it with getWidthModelConverter().fromDbValue.
                statement.bindString(
                    22,
                    getWidthModelConverter().moshi.adapter(WidthModel::class.java).toJson(entity.maxAltitude)
                )


            }


        }

    val locationDetailInsertAdapter = LocationDetailInsertAdapter(database)

    /**
     * The converter caches start null and are filled by their synchronized getters on first use;
     * the code here reads them only through those getters.
     */
    private var speedModelConverter: SpeedModelConverter? = null
    private var genericMeasureConverter: GenericMeasureConverter? = null

    private var simpleWeatherConverter: SimpleWeatherConverter? = null
    private var travelledDistanceConverter: TravelledDistanceConverter? = null
    private var widthModelConverter: WidthModelConverter? = null

    @Synchronized
    fun getSimpleWeatherConverter(): SimpleWeatherConverter {

        return this.simpleWeatherConverter ?: run {
            val initializer =
                database.getTypeConverter(SimpleWeatherConverter::class.java) as SimpleWeatherConverter
            this.simpleWeatherConverter = initializer
            // A return inside run leaves the whole getter, so the value comes back directly rather
            // than as run's result; getGenericMeasureConverter uses the lambda's last expression
            // instead, with the same effect.
            return initializer
        }
    }

    /**
     * Same lazy, synchronized caching for TravelledDistanceConverter, which getBike uses to decode
     * travelledDistance.
     */
    @Synchronized
    fun getTravelledDistanceConverter(): TravelledDistanceConverter {

        return this.travelledDistanceConverter ?: run {
            val initializer =
                database.getTypeConverter(TravelledDistanceConverter::class.java) as TravelledDistanceConverter
            this.travelledDistanceConverter = initializer

            return initializer
        }
    }

    /**
     * Same lazy, synchronized caching for WidthModelConverter, which getBike uses to decode the
     * maxAltitude column.
     */
    @Synchronized
    fun getWidthModelConverter(): WidthModelConverter {

        return this.widthModelConverter ?: run {
            val initializer =
                database.getTypeConverter(WidthModelConverter::class.java) as WidthModelConverter
            this.widthModelConverter = initializer

            return initializer
        }
    }

    /**
     * Writes LapEntity rows with INSERT OR REPLACE. The uid placeholder is wrapped in nullif(?,
     * 0), so a lap whose uid is 0 is written with a NULL uid, while any other uid is written as
     * given.
     */
    val lapInsertAdapter: EntityInsertionAdapter<LapEntity> = object : EntityInsertionAdapter<LapEntity>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `LapEntity` (`uid`,`sessionId`,`isBestLap`,`lapNumber`,`maxLeftLeanDeg`,`maxRightLeanDeg`,`maxSpeed`,`maxXAcceleration`,`maxYAcceleration`,`maxZAcceleration`,`timeMs`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: LapEntity) {

            // uid is bound as it is; the nullif in the SQL, not this line, turns 0 into NULL.
            statement.bindLong(1, entity.uid.toLong())
            if (entity.sessionId == null) {
                statement.bindNull(2)
            } else {
                statement.bindLong(2, entity.sessionId)
            }

            // isBestLap has three states: null binds NULL, true binds 1 and false binds 0.
            // fetchLaps reads NULL back as null and any nonzero value as true, so all three
            // survive a round trip.
            val tmp: Int? = when (entity.isBestLap) {
                null -> null
                true -> 1
                else -> 0
            }
            if (tmp == null) {
                statement.bindNull(3)
            } else {
                statement.bindLong(3, tmp.toLong())
            }
            // lapNumber, like sessionId above, is nullable and binds NULL when absent; fetchLaps
            // checks isNull before reading it, so the null is kept.
            if (entity.lapNumber == null) {
                statement.bindNull(4)
            } else {
                statement.bindLong(4, entity.lapNumber.toLong())
            }
            // The measure columns for a lap use the same converters and the same string forms as
            // the session columns in sessionDetailInsertAdapter.
            statement.bindString(5, getGenericMeasureConverter().toDbValue(entity.maxLeftLeanDeg))
            statement.bindString(6, getGenericMeasureConverter().toDbValue(entity.maxRightLeanDeg))
            statement.bindString(
                7,
                getSpeedModelConverter().moshi.adapter(SpeedModel::class.java).toJson(entity.maxSpeed)
            )
            statement.bindString(8, getGenericMeasureConverter().toDbValue(entity.maxXAcceleration))
            statement.bindString(9, getGenericMeasureConverter().toDbValue(entity.maxYAcceleration))
            statement.bindString(10, getGenericMeasureConverter().toDbValue(entity.maxZAcceleration))

            // timeMs also binds NULL when it is null, for example for a lap with no recorded time.
            if (entity.timeMs == null) {
                statement.bindNull(11)
            } else {
                statement.bindLong(11, entity.timeMs)
            }

        }
    }


    /**
     * Fills map in place. On entry each key is a bikeId with a null value; on return each key that
     * matches a BikeEntity row holds that entity, and keys with no matching row stay null. An
     * empty map returns at once without running a query.
     */
    fun fetchBikes(map: LongSparseArray<BikeEntity?>) {
        if (map.size() == 0) {
            return
        }
        // Large key sets are loaded in chunks of 999 keys
        if (map.size() > 999) {
            // Keys are copied into a new chunk with null values. After each chunk loads, its
            // results are copied back into map, because the recursive call fills tmpMap and not
            // map. For example, 2500 keys give chunks of 999, 999 and 502.
            var tmpMap = LongSparseArray<BikeEntity?>(999)
            var count = 0
            var mapIndex: Int = 0
            val limit: Int = map.size()
            while (mapIndex < limit) {
                tmpMap.put(map.keyAt(mapIndex), null)
                mapIndex++
                count++
                if (count == 999) {
                    // The recursive call gets at most 999 keys, so it skips this branch and takes
                    // the single-query path below.
                    this.fetchBikes(tmpMap)
                    for (tmpIndex in 0 until tmpMap.size()) {
                        map.put(tmpMap.keyAt(tmpIndex), tmpMap.valueAt(tmpIndex))
                    }
                    // Starts the next chunk empty; count goes back to 0 so the next 999 keys
                    // trigger another load.
                    tmpMap = LongSparseArray<BikeEntity?>(999)
                    count = 0
                }
            }
            // Loads the last partial chunk if keys remain after the final full one; with exactly
            // 1998 keys count is 0 here and nothing more runs.
            if (count > 0) {
                this.fetchBikes(tmpMap)
                for (tmpIndex in 0 until tmpMap.size()) {
                    map.put(tmpMap.keyAt(tmpIndex), tmpMap.valueAt(tmpIndex))
                }
            }
            // Returning here stops the single-query path below from running on a map larger than
            // one chunk.
            return
        }
        // Builds one IN (...) query with a placeholder per key, so three keys give IN (?,?,?), and
        // binds the keys from index 1 in the map's key order.
        val builder = StringBuilder(
            "SELECT `bikeId`,`favorite`,`motorbikeImgUrl`,`nickname`,`brand`,`model` FROM `BikeEntity` WHERE `bikeId` IN ("
        )
        val inputSize = map.size()
        appendPlaceholders(builder, inputSize)
        builder.append(")");
        // The acquired query's argument count equals the number of keys bound below.
        val stmt = RoomSQLiteQuery.acquire(builder.toString(), inputSize + 0)
        var argIndex = 1
        for (i in 0 until map.size()) {
            val item = map.keyAt(i)
            stmt.bindLong(argIndex, item.toLong())
            argIndex++
        }
        // The cursor is closed in finally even if building an entity throws.
        val cursor = query(database, stmt, false)
        try {
            // bikeId
            val keyIndex = getColumnIndex(cursor, "bikeId")
            // If the bikeId column is missing from the result, the method returns and the map
            // keeps its null values.
            if (keyIndex == -1) {
                return
            }
            // Column positions are fixed by the SELECT order, so the entity is built from indexes
            // 0 to 5 rather than by looking up names; bikeId at index 0 also supplies the entity's
            // first argument.
            val itemKeyIndex = 0
            val _cursorIndexOfFavorite = 1
            val _cursorIndexOfMotorbikeImgUrl = 2
            val _cursorIndexOfNickname = 3
            val _cursorIndexOfBrand = 4
            val _cursorIndexOfModel = 5

            while (cursor.moveToNext()) {
                val _tmpKey = cursor.getLong(keyIndex)
                // Only keys that were asked for are filled. If two rows share a bikeId, map.put
                // keeps the later row.
                if (map.containsKey(_tmpKey)) {
                    val _item_1 = BikeEntity(
                        cursor.getInt(itemKeyIndex),
                        cursor.getInt(_cursorIndexOfFavorite) != 0,
                        cursor.getString(_cursorIndexOfMotorbikeImgUrl),
                        cursor.getString(_cursorIndexOfNickname),
                        cursor.getString(_cursorIndexOfBrand),
                        cursor.getString(_cursorIndexOfModel)
                    )
                    map.put(_tmpKey, _item_1)
                }
            }
        } finally {
            cursor.close()
        }
    }


    /**
     * Appends each LapEntity row to the list already stored under its sessionId. The caller must
     * place an ArrayList under each wanted key first, since rows whose key has no list are
     * skipped. Nothing is returned; the results live in the caller's lists.
     */
    fun fetchLaps(map: LongSparseArray<ArrayList<LapEntity>>) {
        if (map.size() == 0) {
            return
        }
        // Large key sets are loaded in chunks of 999 keys
        if (map.size() > 999) {
            // Each chunk holds the caller's own list objects, so laps added during a recursive
            // call land straight in map's lists and, unlike fetchBikes, no copy-back is needed.
            var tmpMap = LongSparseArray<ArrayList<LapEntity>>(999)
            var count = 0
            var mapIndex = 0
            val limit = map.size()
            while (mapIndex < limit) {
                tmpMap.put(map.keyAt(mapIndex), map.valueAt(mapIndex))
                count++
                mapIndex++
                if (count == 999) {
                    this.fetchLaps(tmpMap)
                    tmpMap = LongSparseArray<ArrayList<LapEntity>>(999)
                    count = 0
                }
            }
            if (count > 0) {
                this.fetchLaps(tmpMap)
            }
            return
        }
        // Selects all lap columns for the chunk's session ids in one IN query. There is no ORDER
        // BY, so the order of laps within each list is whatever order SQLite returns the rows in.
        val builder = StringBuilder(
            "SELECT `uid`,`sessionId`,`isBestLap`,`lapNumber`,`maxLeftLeanDeg`,`maxRightLeanDeg`,`maxSpeed`,`maxXAcceleration`,`maxYAcceleration`" +
                    ",`maxZAcceleration`,`timeMs` FROM `LapEntity` WHERE `sessionId` IN ("
        )
        val inputSize = map.size()
        appendPlaceholders(builder, inputSize)
        builder.append(")");
        val stmt = RoomSQLiteQuery.acquire(builder.toString(), inputSize + 0)
        var argIndex = 1
        for (i in 0 until map.size()) {
            val item = map.keyAt(i)
            stmt.bindLong(argIndex, item.toLong())
            argIndex++
        }
        val cursor = query(database, stmt, false)
        try {
            // sessionId
            val keyIndex = getColumnIndex(cursor, "sessionId")
            // A missing sessionId column leaves every list unchanged.
            if (keyIndex == -1) {
                return
            }
            // Indexes follow the SELECT column order, from 0 for uid to 10 for timeMs.
            val _cursorIndexOfChildUid = 0
            val _cursorIndexOfChildSessionId = 1
            val _cursorIndexOfChildIsBestLap = 2
            val _cursorIndexOfChildLapNumber = 3
            val _cursorIndexOfChildMaxLeftLeanDeg = 4
            val _cursorIndexOfChildMaxRightLeanDeg = 5
            val _cursorIndexOfChildMaxSpeed = 6
            val _cursorIndexOfChildMaxXAcceleration = 7
            val _cursorIndexOfChildMaxYAcceleration = 8
            val _cursorIndexOfChildMaxZAcceleration = 9
            val _cursorIndexOfChildTimeMs = 10

            while (cursor.moveToNext()) {
                val _tmpKey = cursor.getLong(keyIndex)
                // map.get returns null for a sessionId that was not asked for, and that row is
                // skipped.
                val _tmpRelation: ArrayList<LapEntity>? = map.get(_tmpKey)
                if (_tmpRelation != null) {
                    // Nullable columns are checked with isNull first, so NULL becomes null instead
                    // of 0 or false. Measure and speed strings go through the converters'
                    // fromDbValue, reading back what lapInsertAdapter wrote.
                    val _item_1 = LapEntity(
                        cursor.getInt(_cursorIndexOfChildUid),
                        if (cursor.isNull(_cursorIndexOfChildSessionId)) null else {
                            cursor.getLong(_cursorIndexOfChildSessionId)
                        },
                        if (cursor.isNull(_cursorIndexOfChildIsBestLap)) null else {
                            cursor.getInt(_cursorIndexOfChildIsBestLap) != 0
                        },
                        if (cursor.isNull(_cursorIndexOfChildLapNumber)) null else {
                            cursor.getInt(_cursorIndexOfChildLapNumber)
                        },
                        getGenericMeasureConverter().fromDbValue(
                            if (cursor.isNull(_cursorIndexOfChildMaxLeftLeanDeg)) null else cursor.getString(
                                _cursorIndexOfChildMaxLeftLeanDeg
                            )
                        ),
                        getGenericMeasureConverter().fromDbValue(
                            if (cursor.isNull(_cursorIndexOfChildMaxRightLeanDeg)) null else cursor.getString(
                                _cursorIndexOfChildMaxRightLeanDeg
                            )
                        ),
                        getSpeedModelConverter().fromDbValue(
                            if (cursor.isNull(_cursorIndexOfChildMaxSpeed)) null else cursor.getString(
                                _cursorIndexOfChildMaxSpeed
                            )
                        ),
                        getGenericMeasureConverter().fromDbValue(
                            if (cursor.isNull(_cursorIndexOfChildMaxXAcceleration)) null else cursor.getString(
                                _cursorIndexOfChildMaxXAcceleration
                            )
                        ),
                        getGenericMeasureConverter().fromDbValue(
                            if (cursor.isNull(_cursorIndexOfChildMaxYAcceleration)) null else cursor.getString(
                                _cursorIndexOfChildMaxYAcceleration
                            )
                        ),
                        getGenericMeasureConverter().fromDbValue(
                            if (cursor.isNull(_cursorIndexOfChildMaxZAcceleration)) null else cursor.getString(
                                _cursorIndexOfChildMaxZAcceleration
                            )
                        ),
                        if (cursor.isNull(_cursorIndexOfChildTimeMs)) null else {
                            cursor.getLong(_cursorIndexOfChildTimeMs)
                        }
                    )
                    _tmpRelation.add(_item_1)
                }
            }
        } finally {
            cursor.close()
        }
    }


    /**
     * Works like fetchLaps, for LocationDetailEntity. Rows are appended to the list already placed
     * under their sessionId, chunking shares the caller's lists, and rows that match no list are
     * dropped.
     */
    fun fetchLocations(map: LongSparseArray<ArrayList<LocationDetailEntity>>) {
        if (map.size() == 0) {
            return
        }
        // Large key sets are loaded in chunks of 999 keys
        if (map.size() > 999) {
            var tmpMap = LongSparseArray<ArrayList<LocationDetailEntity>>(999)
            var count = 0
            var mapIndex = 0
            val limit = map.size()
            while (mapIndex < limit) {
                // The value copied is the caller's list reference, so locations added by the
                // recursive call at 431 are visible in map without any copy-back.
                tmpMap.put(map.keyAt(mapIndex), map.valueAt(mapIndex))
                count++
                mapIndex++
                if (count == 999) {
                    this.fetchLocations(tmpMap)
                    tmpMap = LongSparseArray<ArrayList<LocationDetailEntity>>(999)
                    count = 0
                }
            }
            if (count > 0) {
                this.fetchLocations(tmpMap)
            }
            return
        }
        // Fourteen columns are selected, and their positions fix the indexes 0 to 13 used below.
        val builder = StringBuilder(
            "SELECT `uid`,`sessionId`,`latitude`,`longitude`,`altitude`,`speed`,`accelX`,`accelY`,`accelZ`" +
                    ",`timestamp`,`lean`,`travelledDistance`,`lapNumber`,`splitPoint` FROM `LocationDetailEntity` WHERE `sessionId` IN ("
        )

        val inputSize = map.size()
        appendPlaceholders(builder, inputSize)
        builder.append(")");
        val stmt = RoomSQLiteQuery.acquire(builder.toString(), inputSize + 0)

        var argIndex = 1
        for (i in 0 until map.size()) {
            val item = map.keyAt(i)
            stmt.bindLong(argIndex, item.toLong())
            argIndex++
        }

        val cursor = query(database, stmt, false)
        try {
            // sessionId
            val keyIndex = getColumnIndex(cursor, "sessionId")
            // If the sessionId column is missing, the method returns and leaves every list
            // unchanged.
            if (keyIndex == -1) {
                return
            }
            val cursorIndexOfUid = 0
            val cursorIndexOfSessionId = 1
            val cursorIndexOfLatitude = 2
            val cursorIndexOfLongitude = 3
            val cursorIndexOfAltitude = 4
            val cursorIndexOfSpeed = 5
            val cursorIndexOfAccelX = 6
            val cursorIndexOfAccelY = 7
            val cursorIndexOfAccelZ = 8
            val cursorIndexOfTimestamp = 9
            val cursorIndexOfLean = 10
            val cursorIndexOfTravelledDistance = 11
            val cursorIndexOfLapNumber = 12
            val cursorIndexOfSplitPoint = 13

            while (cursor.moveToNext()) {
                val _tmpKey = cursor.getLong(keyIndex)
                val _tmpRelation: ArrayList<LocationDetailEntity>? = map.get(_tmpKey)
                if (_tmpRelation != null) {
                    // Only lapNumber and splitPoint are checked for NULL; the other columns are
                    // read directly with getInt, getLong, getDouble, getFloat or getString.
                    val _item_1 = LocationDetailEntity(
                        cursor.getInt(cursorIndexOfUid),
                        cursor.getLong(cursorIndexOfSessionId),
                        cursor.getDouble(cursorIndexOfLatitude),
                        cursor.getDouble(cursorIndexOfLongitude),
                        cursor.getDouble(cursorIndexOfAltitude),
                        cursor.getInt(cursorIndexOfSpeed),
                        cursor.getFloat(cursorIndexOfAccelX),
                        cursor.getFloat(cursorIndexOfAccelY),
                        cursor.getFloat(cursorIndexOfAccelZ),
                        cursor.getString(cursorIndexOfTimestamp),
                        cursor.getDouble(cursorIndexOfLean),
                        cursor.getDouble(cursorIndexOfTravelledDistance),
                        if (cursor.isNull(cursorIndexOfLapNumber)) null else {
                            cursor.getInt(cursorIndexOfLapNumber)
                        },
                        if (cursor.isNull(cursorIndexOfSplitPoint)) null else {
                            cursor.getString(cursorIndexOfSplitPoint)
                        }
                    )

                    _tmpRelation.add(_item_1)
                }
            }

        } finally {
            cursor.close()
        }
    }

    /**
     * Binds the statement once and hands it to a Flow that Room runs again whenever any of the
     * four listed tables changes, so a write to laps, locations or bikes also causes a new
     * emission. The true argument asks Room to run each query inside a transaction. Turning rows
     * into values is left to SessionDetailObserveCallable, which gets this DAO and the bound
     * statement.
     */
    override fun observeBike(sessionId: Long): Flow<SessionState?> {
        val sql =
            "SELECT * FROM SessionDetailEntity WHERE sessionId = ?"
        val statement = RoomSQLiteQuery.acquire(sql, 1)
        statement.bindLong(1, sessionId.toLong())

        return CoroutinesRoom.createFlow(
            database,
            true,
            arrayOf(
                "LocationDetailEntity",
                "BikeEntity", "LapEntity",
                "SessionDetailEntity",
            ), SessionDetailObserveCallable(this, statement)
        )
    }


    val bikeInsertAdapter = BikeInsertAdapter(database)


    val sessionNameUpdateStatement = SessionDetailNameStatement(database)

    val sessionRatingUpdateStatement: SessionDetailRatingStatement =
        SessionDetailRatingStatement(database)

    val sessionNotesUpdateStatement: SessionDetailNotesStatement =
        SessionDetailNotesStatement(database)

    val sessionMeasurementUpdateStatement: SessionDetailDeleteStatement =
        SessionDetailDeleteStatement(database)

    /**
     * Runs SessionDetailDeleteCallable, built from this DAO and sessionId, through
     * CoroutinesRoom.execute with true, so Room runs it inside a transaction.
     */
    override suspend fun deleteBike(sessionId: Long) {
        CoroutinesRoom.execute(
            database,
            true,
            SessionDetailDeleteCallable(
                this,
                sessionId
            )
        )

    }

    /**
     * Loads one session with its bike inside a transaction. The query is bound here; the callable
     * then reads columns by name, collects motorbikeIds, fills the bikes with fetchBikes and maps
     * only the first row. It returns null when no row matches, and a result with a null entity
     * when every column is NULL.
     */
    override suspend fun getBike(sessionId: Long): SessionDetailResult? {
        val _sql = "SELECT * FROM SessionDetailEntity WHERE sessionId = ?"
        val statement = RoomSQLiteQuery.acquire(_sql, 1)
        statement.bindLong(1, sessionId.toLong())

        return CoroutinesRoom.execute(database, true, CancellationSignal(), object :
            Callable<SessionDetailResult?> {

            override fun call(): SessionDetailResult? {
                // setTransactionSuccessful runs only after the mapping finishes, so an exception
                // during mapping ends the transaction as unsuccessful.
                database.beginTransaction()
                try {
                    val _cursor = query(database, statement, true)
                    try {
                        // getColumnIndexOrThrow fails at once if a column name is missing, unlike
                        // getColumnIndex in the fetch helpers, which returns -1.
                        val _cursorIndexOfSessionId = getColumnIndexOrThrow(_cursor, "sessionId")
                        val _cursorIndexOfName =
                            getColumnIndexOrThrow(_cursor, "name")
                        val _cursorIndexOfMotorbikeId =
                            getColumnIndexOrThrow(_cursor, "motorbikeId")
                        val _cursorIndexOfMotorbikeBrand=
                            getColumnIndexOrThrow(_cursor, "motorbikeBrand")
                        val _cursorIndexOfMotorbikeModel=
                            getColumnIndexOrThrow(_cursor, "motorbikeModel")
                        val _cursorIndexOfStartedAt=
                            getColumnIndexOrThrow(_cursor, "startedAt")
                        val _cursorIndexOfStoppedAt=
                            getColumnIndexOrThrow(_cursor, "stoppedAt")
                        val _cursorIndexOfStatus=
                            getColumnIndexOrThrow(_cursor, "status")
                        val _cursorIndexOfLegacy=
                            getColumnIndexOrThrow(_cursor, "legacy")
                        val _cursorIndexOfMaxLeftLeanDeg=
                            getColumnIndexOrThrow(_cursor, "maxLeftLeanDeg")
                        val _cursorIndexOfMaxRightLeanDeg=
                            getColumnIndexOrThrow(_cursor, "maxRightLeanDeg")
                        val _cursorIndexOfMaxSpeed=
                            getColumnIndexOrThrow(_cursor, "maxSpeed")
                        val _cursorIndexOfMaxXAcceleration=
                            getColumnIndexOrThrow(_cursor, "maxXAcceleration")
                        val _cursorIndexOfMaxYAcceleration=
                            getColumnIndexOrThrow(_cursor, "maxYAcceleration")
                        val _cursorIndexOfMaxZAcceleration=
                            getColumnIndexOrThrow(_cursor, "maxZAcceleration")
                        val _cursorIndexOfNotes=
                            getColumnIndexOrThrow(_cursor, "notes")
                        val _cursorIndexOfRating=
                            getColumnIndexOrThrow(_cursor, "rating")
                        val _cursorIndexOfWeather=
                            getColumnIndexOrThrow(_cursor, "weather")
                        val _cursorIndexOfType=
                            getColumnIndexOrThrow(_cursor, "type")
                        val _cursorIndexOfTravelledDistance=
                            getColumnIndexOrThrow(_cursor, "travelledDistance")
                        val _cursorIndexOfMeasurementSystem=
                            getColumnIndexOrThrow(_cursor, "measurementSystem")
                        val _cursorIndexOfMaxAltitude=
                            getColumnIndexOrThrow(_cursor, "maxAltitude")
                        // In the key pass, each row's motorbikeId becomes a key with a null value,
                        // so fetchBikes can load every needed bike in one query instead of one per
                        // row; repeated ids collapse into one key.
                        val _collectionItem: LongSparseArray<BikeEntity?> =
                            LongSparseArray<BikeEntity?>()

                        while (_cursor.moveToNext()) {
                            val _tmpKey = _cursor.getLong(_cursorIndexOfMotorbikeId)

                            _collectionItem.put(_tmpKey, null)
                        }
                        // Rewinds to before the first row so the cursor can be walked again after
                        // the key pass.
                        _cursor.moveToPosition(-1)

                        // After this call each collected id maps to its BikeEntity, or stays null
                        // when no bike row has that id.
                        fetchBikes(_collectionItem)



                        // _result is assigned in both branches below. Because of moveToFirst, only
                        // the first matching row is mapped, even if more rows matched.
                        val _result: SessionDetailResult?
                        if (_cursor.moveToFirst()) {
                            // A row in which all 22 columns are NULL gives a null entity instead
                            // of one filled with defaults; a single non-null column is enough to
                            // build the entity.
                            val _tmpSessionDetail: SessionDetailEntity? =
                                if (_cursor.isNull(_cursorIndexOfSessionId) && _cursor.isNull(
                                        _cursorIndexOfName
                                    )
                                    && _cursor.isNull(_cursorIndexOfMotorbikeId) && _cursor.isNull(
                                        _cursorIndexOfMotorbikeBrand
                                    )
                                    && _cursor.isNull(_cursorIndexOfMotorbikeModel) && _cursor.isNull(
                                        _cursorIndexOfStartedAt
                                    )
                                    && _cursor.isNull(_cursorIndexOfStoppedAt) && _cursor.isNull(
                                        _cursorIndexOfStatus
                                    )
                                    && _cursor.isNull(_cursorIndexOfLegacy) && _cursor.isNull(
                                        _cursorIndexOfMaxLeftLeanDeg
                                    )
                                    && _cursor.isNull(_cursorIndexOfMaxRightLeanDeg) && _cursor.isNull(
                                        _cursorIndexOfMaxSpeed
                                    )
                                    && _cursor.isNull(_cursorIndexOfMaxXAcceleration) && _cursor.isNull(
                                        _cursorIndexOfMaxYAcceleration
                                    )
                                    && _cursor.isNull(_cursorIndexOfMaxZAcceleration) && _cursor.isNull(
                                        _cursorIndexOfNotes
                                    )
                                    && _cursor.isNull(_cursorIndexOfRating) && _cursor.isNull(
                                        _cursorIndexOfWeather
                                    )
                                    && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(
                                        _cursorIndexOfTravelledDistance
                                    )
                                    && _cursor.isNull(_cursorIndexOfMeasurementSystem) && _cursor.isNull(
                                        _cursorIndexOfMaxAltitude
                                    )
                                ) {
                                    null
                                } else {
                                    val _tmpDataSessionId: Long
                                    // sessionId is read as a plain Long with getLong, without an
                                    // isNull check.
                                    _tmpDataSessionId = _cursor.getLong(_cursorIndexOfSessionId)

                                    val _tmpDataName: String?
                                    if (_cursor.isNull(_cursorIndexOfName)) {
                                        _tmpDataName = null
                                    } else {
                                        _tmpDataName = _cursor.getString(_cursorIndexOfName)
                                    }


                                    val _tmpDataMotCycleId: Int
                                    _tmpDataMotCycleId = _cursor.getInt(_cursorIndexOfMotorbikeId)

                                    val _tmpDataBrand: String?
                                    if (_cursor.isNull(_cursorIndexOfMotorbikeBrand)) {
                                        _tmpDataBrand = null
                                    } else {
                                        _tmpDataBrand = _cursor.getString(_cursorIndexOfMotorbikeBrand)
                                    }

                                    val _tmpDataModel: String?
                                    if (_cursor.isNull(_cursorIndexOfMotorbikeModel)) {
                                        _tmpDataModel = null
                                    } else {
                                        _tmpDataModel = _cursor.getString(_cursorIndexOfMotorbikeModel)
                                    }

                                    val _tmpDataStartedAt: String?
                                    if (_cursor.isNull(_cursorIndexOfStartedAt)) {
                                        _tmpDataStartedAt = null
                                    } else {
                                        _tmpDataStartedAt = _cursor.getString(_cursorIndexOfStartedAt)
                                    }

                                    val _tmpDataStoppedAt: String?
                                    if (_cursor.isNull(_cursorIndexOfStoppedAt)) {
                                        _tmpDataStoppedAt = null
                                    } else {
                                        _tmpDataStoppedAt = _cursor.getString(_cursorIndexOfStoppedAt)
                                    }

                                    val _tmpDataStatus: String?
                                    if (_cursor.isNull(_cursorIndexOfStatus)) {
                                        _tmpDataStatus = null
                                    } else {
                                        _tmpDataStatus = _cursor.getString(_cursorIndexOfStatus)
                                    }
                                    val _tmpDataLegacy: Boolean
                                    // legacy is read as an int and any nonzero value counts as
                                    // true, matching the 1 or 0 written by
                                    // sessionDetailInsertAdapter.
                                    val _tmp: Int
                                    _tmp = _cursor.getInt(_cursorIndexOfLegacy)
                                    _tmpDataLegacy = _tmp != 0

                                    // Each measure column is read as a nullable string and handed
                                    // to GenericMeasureConverter.fromDbValue, so a NULL column
                                    // reaches the converter as null.
                                    val _tmpDataMaxLeftLean: GenericMeasureModel?
                                    val _tmpMaxLeftLeanDeg_IndexField: String? =
                                        if (_cursor.isNull(_cursorIndexOfMaxLeftLeanDeg)) null else _cursor.getString(
                                            _cursorIndexOfMaxLeftLeanDeg
                                        )
                                    _tmpDataMaxLeftLean =
                                        getGenericMeasureConverter().fromDbValue(_tmpMaxLeftLeanDeg_IndexField)

                                    val _tmpDataMaxRightLean: GenericMeasureModel?
                                    val _tmpMaxRightLeanDeg_IndexField: String? =
                                        if (_cursor.isNull(_cursorIndexOfMaxRightLeanDeg)) null else _cursor.getString(
                                            _cursorIndexOfMaxRightLeanDeg
                                        )
                                    _tmpDataMaxRightLean =
                                        getGenericMeasureConverter().fromDbValue(_tmpMaxRightLeanDeg_IndexField)

                                    val _tmpDataMaxSpeed: SpeedModel?
                                    val _tmpMaxSpeed_IndexField: String? =
                                        if (_cursor.isNull(_cursorIndexOfMaxSpeed)) null else _cursor.getString(
                                            _cursorIndexOfMaxSpeed
                                        )
                                    _tmpDataMaxSpeed =
                                        getSpeedModelConverter().fromDbValue(_tmpMaxSpeed_IndexField)

                                    val _tmpDataMaxXAcc: GenericMeasureModel?
                                    val _tmpMaxXAcceleration_IndexField: String? =
                                        if (_cursor.isNull(_cursorIndexOfMaxXAcceleration)) null else _cursor.getString(
                                            _cursorIndexOfMaxXAcceleration
                                        )
                                    _tmpDataMaxXAcc =
                                        getGenericMeasureConverter().fromDbValue(_tmpMaxXAcceleration_IndexField)

                                    val _tmpDataMaxYAcc: GenericMeasureModel?
                                    val _tmpMaxYAcceleration_IndexField: String? =
                                        if (_cursor.isNull(_cursorIndexOfMaxYAcceleration)) null else _cursor.getString(
                                            _cursorIndexOfMaxYAcceleration
                                        )
                                    _tmpDataMaxYAcc =
                                        getGenericMeasureConverter().fromDbValue(_tmpMaxYAcceleration_IndexField)

                                    val _tmpDataMaxZAcc: GenericMeasureModel?
                                    val _tmpMaxZAcceleration_IndexField: String? =
                                        if (_cursor.isNull(_cursorIndexOfMaxZAcceleration)) null else _cursor.getString(
                                            _cursorIndexOfMaxZAcceleration
                                        )
                                    _tmpDataMaxZAcc =
                                        getGenericMeasureConverter().fromDbValue(_tmpMaxZAcceleration_IndexField)

                                    val _tmpDataNotes: String?
                                    if (_cursor.isNull(_cursorIndexOfNotes)) {
                                        _tmpDataNotes = null
                                    } else {
                                        _tmpDataNotes = _cursor.getString(_cursorIndexOfNotes)
                                    }

                                    val _tmpDataRating: String?
                                    if (_cursor.isNull(_cursorIndexOfRating)) {
                                        _tmpDataRating = null
                                    } else {
                                        _tmpDataRating = _cursor.getString(_cursorIndexOfRating)
                                    }




                                    // Weather is parsed straight with the converter's Moshi
                                    // adapter rather than through fromDbValue, mirroring the
                                    // toJson call in sessionDetailInsertAdapter.
                                    val _tmpDataWeather: SimpleWeatherModel? =
                                        getSimpleWeatherConverter().moshi.adapter(
                                            SimpleWeatherModel::class.java
                                        ).fromJson(
                                            if (_cursor.isNull(_cursorIndexOfWeather)) null else _cursor.getString(
                                                _cursorIndexOfWeather
                                            )
                                        )

                                    val _tmpDataType: String?
                                    if (_cursor.isNull(_cursorIndexOfType)) {
                                        _tmpDataType = null
                                    } else {
                                        _tmpDataType = _cursor.getString(_cursorIndexOfType)
                                    }


                                    val _tmpDataTravelledDistance: TravelledDistance? =
                                        getTravelledDistanceConverter().fromDbValue(
                                            if (_cursor.isNull(_cursorIndexOfTravelledDistance)) null else _cursor.getString(
                                                _cursorIndexOfTravelledDistance
                                            )
                                        )

                                    val _tmpDataMeasurementSystem: String?
                                    if (_cursor.isNull(_cursorIndexOfMeasurementSystem)) {
                                        _tmpDataMeasurementSystem = null
                                    } else {
                                        _tmpDataMeasurementSystem =
                                            _cursor.getString(_cursorIndexOfMeasurementSystem)
                                    }
                                    val _tmpDataWidthModelConverter: WidthModel? =
                                        getWidthModelConverter().fromDbValue(
                                            if (_cursor.isNull(_cursorIndexOfMaxAltitude)) null else _cursor.getString(
                                                _cursorIndexOfMaxAltitude
                                            )
                                        )


                                    // The !! operators throw NullPointerException if name,
                                    // motorbikeBrand, motorbikeModel, startedAt, stoppedAt,
                                    // status, maxSpeed or type came back null, and the transaction
                                    // then ends without success. The other nullable fields pass
                                    // through as null.
                                    SessionDetailEntity(
                                        _tmpDataSessionId,
                                        _tmpDataName!!,
                                        _tmpDataMotCycleId,
                                        _tmpDataBrand!!,
                                        _tmpDataModel!!,
                                        _tmpDataStartedAt!!,
                                        _tmpDataStoppedAt!!,
                                        _tmpDataStatus!!,
                                        _tmpDataLegacy,
                                        _tmpDataMaxLeftLean,
                                        _tmpDataMaxRightLean,
                                        _tmpDataMaxSpeed!!,
                                        _tmpDataMaxXAcc,
                                        _tmpDataMaxYAcc,
                                        _tmpDataMaxZAcc,
                                        _tmpDataNotes,
                                        _tmpDataRating,
                                        _tmpDataWeather,
                                        _tmpDataType!!,
                                        _tmpDataTravelledDistance,
                                        _tmpDataMeasurementSystem,
                                        _tmpDataWidthModelConverter
                                    )
                                }

                            // The bike is looked up by this row's motorbikeId in the map that
                            // fetchBikes filled, and is null when no bike row matched; for
                            // example, motorbikeId 7 with no BikeEntity 7 gives
                            // SessionDetailResult(entity, null).
                            val _tmpBike = _collectionItem.get(
                                _cursor.getLong(
                                    _cursorIndexOfMotorbikeId
                                )
                            )
                            _result = SessionDetailResult(_tmpSessionDetail, _tmpBike)

                        } else {
                            _result = null
                        }
                        // The transaction is marked successful after mapping finishes and before
                        // the finally blocks close the cursor, release the statement and end the
                        // transaction.
                        database.setTransactionSuccessful()

                        return _result
                    } finally {
                        _cursor.close()
                        // Releasing hands the acquired query back to Room, so the statement must
                        // not be used again after this line.
                        statement.release()
                    }
                } finally {
                    database.endTransaction()
                }
            }
        })
    }

    /**
     * Reads the measurementSystem column for sessionId and returns its text, or null when no row
     * matches or the column is NULL. The false argument means no transaction is opened for this
     * single read.
     */
    override suspend fun getMotorbikeImageUrl(sessionId: Long): String? {
        val _sql = "SELECT measurementSystem FROM SessionDetailEntity WHERE sessionId = ?"
        val _stmt: RoomSQLiteQuery
        _stmt = RoomSQLiteQuery.acquire(_sql, 1)
        val statement: RoomSQLiteQuery = _stmt
        statement.bindLong(1, sessionId.toLong())

        return CoroutinesRoom.execute(database, false, CancellationSignal(), object : Callable<String?> {
            override fun call(): String? {
                val _cursor = query(database, statement, false)
                try {
                    val _result: String?
                    if (_cursor.moveToFirst()) {
                        val _tmp: String?
                        if (_cursor.isNull(0)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getString(0)
                        }
                        _result = _tmp
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _cursor.close()
                    // _stmt and statement are the same object, so this release covers the bound
                    // query.
                    _stmt.release()
                }
            }
        })
    }

    /**
     * Runs one SELECT of two EXISTS tests joined by AND, with sessionId bound to both
     * placeholders. It yields 1 only when a SessionDetailEntity row and at least one
     * LocationDetailEntity row exist for that id, otherwise 0, which maps to true or false; a
     * session with no location rows gives false.
     */
    override suspend fun isBikeFavorite(sessionId: Long): Boolean? {
        val _sql = "SELECT EXISTS (SELECT  *  FROM SessionDetailEntity  WHERE sessionId =? )" +
                " AND EXISTS (SELECT * FROM LocationDetailEntity WHERE sessionId = ?)"
        val _stmt: RoomSQLiteQuery
        _stmt = RoomSQLiteQuery.acquire(_sql, 2)
        val statement: RoomSQLiteQuery = _stmt
        statement.bindLong(1, sessionId.toLong())
        statement.bindLong(2, sessionId.toLong())

        return CoroutinesRoom.execute(database, false, CancellationSignal(), object :
            Callable<Boolean?> {
            override fun call(): Boolean? {
                val _cursor = query(database, statement, false)
                try {
                    val _result: Boolean?
                    if (_cursor.moveToFirst()) {
                        val _tmp: Int?
                        if (_cursor.isNull(0)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getInt(0)
                        }
                        // A NULL value gives null; otherwise any nonzero integer counts as true.
                        _result = _tmp?.let { it != 0 }
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _cursor.close()
                    statement.release()
                }
            }
        })
    }

    /**
     * Binds imageurl, or NULL, at index 1 and sessionId at index 2 of the statement from
     * sessionRatingUpdateStatement, runs it in a transaction and hands the statement back in
     * finally. The SQL belongs to SessionDetailRatingStatement, so this binding order must match
     * its placeholders.
     */
    override suspend fun updateBikeImageUrl(sessionId: Long, imageurl: String?) {
        CoroutinesRoom.execute(database, true, Callable<Unit> {
            // The statement is acquired before the transaction begins and released after
            // endTransaction, so it is handed back even when the update throws.
            val _stmt = sessionRatingUpdateStatement.acquire()
            var _argIndex = 1

            if (imageurl == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindString(_argIndex, imageurl)
            }
            _argIndex = 2
            _stmt.bindLong(_argIndex, sessionId.toLong())
            database.beginTransaction()
            try {
                // The count of changed rows from executeUpdateDelete is discarded, so a sessionId
                // with no row changes nothing and raises no error.
                _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()

            } finally {
                database.endTransaction()
                sessionRatingUpdateStatement.release(_stmt)

            }
        })

    }


    /**
     * Calls sessionDetailInsertAdapter, whose INSERT OR REPLACE writes all 22 columns of bike, so
     * a nullable field left null in the entity replaces the stored value with NULL.
     */
    override suspend fun updateBikeSettings(bike: SessionDetailEntity) {
        CoroutinesRoom.execute(database, true, Callable<Unit> {
            database.beginTransaction()
            try {
                sessionDetailInsertAdapter.insert(bike)
                database.setTransactionSuccessful()

            } finally {
                database.endTransaction()

            }

        })
    }

    /**
     * Follows the same pattern with sessionNotesUpdateStatement: measurementSystem or NULL at
     * index 1 and sessionId at index 2, run inside a transaction and released after it ends.
     */
    override suspend fun updateBrand(sessionId: Long, measurementSystem: String?) {
        CoroutinesRoom.execute(database, true, Callable<Unit> {
            val _stmt = sessionNotesUpdateStatement.acquire()
            var _argIndex = 1
            if (measurementSystem == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindString(_argIndex, measurementSystem)
            }
            _argIndex = 2
            _stmt.bindLong(_argIndex, sessionId.toLong())
            database.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()

            } finally {
                database.endTransaction()
                sessionNotesUpdateStatement.release(_stmt)

            }
        })

    }

    /**
     * Binds visibilityTracking or NULL at index 1 and sessionId at index 2 of the statement from
     * sessionNameUpdateStatement, then runs it inside a transaction; the statement is released
     * after the transaction ends.
     */
    override suspend fun updateNickname(sessionId: Long, visibilityTracking: String?) {
        CoroutinesRoom.execute(database, true, Callable<Unit> {
            val _stmt = sessionNameUpdateStatement.acquire()
            var _argIndex = 1
            if (visibilityTracking == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindString(_argIndex, visibilityTracking)
            }
            _argIndex = 2
            _stmt.bindLong(_argIndex, sessionId.toLong())
            database.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()

            } finally {
                database.endTransaction()
                sessionNameUpdateStatement.release(_stmt)

            }
        })

    }

    /**
     * Passes this DAO and the list of LocationDetailEntity to LocationDetailInsertCallable, which
     * CoroutinesRoom.execute runs with true so that Room wraps it in a transaction.
     */
    override suspend fun insertBikes(bikes: List<LocationDetailEntity>) {
        CoroutinesRoom.execute(database, true, LocationDetailInsertCallable(this, bikes))
    }
     
    /**
     * Passes this DAO and the laps to LapInsertCallable, run through CoroutinesRoom.execute in the
     * same way.
     */
    override suspend fun insertBikeLaps(bikeLaps: List<LapEntity>) {
        CoroutinesRoom.execute(
            database,
            true, LapInsertCallable(
                this,
                bikeLaps
            )
        )
    }


    /**
     * Writes one BikeEntity through bikeInsertAdapter inside an explicit transaction that is
     * marked successful only after the insert returns.
     */
    override suspend fun insertBike(settings: BikeEntity) {
        CoroutinesRoom.execute(database, true, Callable<Unit> {

            database.beginTransaction()
            try {
                bikeInsertAdapter.insert(settings)
                database.setTransactionSuccessful()


            } finally {
                database.endTransaction()

            }
        })

    }

    /**
     * Uses the same lazy, synchronized caching as the other converter getters; here run's last
     * expression, initializer, is the value returned.
     */
    @Synchronized
    fun getGenericMeasureConverter(): GenericMeasureConverter {

        return this.genericMeasureConverter ?: run {
            val initializer =
                database.getTypeConverter(GenericMeasureConverter::class.java) as GenericMeasureConverter
            this.genericMeasureConverter = initializer

            
            initializer
        }
    }

    /**
     * Caches SpeedModelConverter the same way; getBike and fetchLaps call it for each row they
     * decode, and only the first call asks the database.
     */
    @Synchronized
    fun getSpeedModelConverter(): SpeedModelConverter {

        return this.speedModelConverter ?: run {
            val initializer =
                database.getTypeConverter(SpeedModelConverter::class.java) as SpeedModelConverter
            this.speedModelConverter = initializer

            initializer
        }
    }
}
