package app.selvitro

import app.inappmessaging.g_2
import app.inappmessaging.p_2
import android.os.CancellationSignal
import androidx.room.RoomDatabase
import androidx.room.a_2
import app.converter.GenericMeasureConverter
import app.converter.SimpleWeatherConverter
import app.converter.SpeedModelConverter
import app.converter.TravelledDistanceConverter
import app.converter.WidthModelConverter
import app.di.InAppMessagingStarter
import app.entity.BikeEntity
import app.entity.LapEntity
import app.entity.LocationDetailEntity
import app.entity.SessionDetailEntity
import app.entity.SessionDetailResult
import c4.b_2
import c4.c_2
import f4.e
import it.telteto.diablosuperbiker.domain.model.GenericMeasureModel
import it.telteto.diablosuperbiker.domain.model.SimpleWeatherModel
import it.telteto.diablosuperbiker.domain.model.SpeedModel
import it.telteto.diablosuperbiker.domain.model.TravelledDistance
import it.telteto.diablosuperbiker.domain.model.WidthModel
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.o_2
import p.d_2

class SessionDetailDaoImpl(val database: RoomDatabase) : MotorbikeDao {


    val sessionDetailInsertAdapter: g_2<SessionDetailEntity> =
        object : g_2<SessionDetailEntity>(database) {
            override fun b(): String =
                "INSERT OR REPLACE INTO `SessionDetailEntity` (`sessionId`,`name`,`motorbikeId`,`motorbikeBrand`,`motorbikeModel`,`startedAt`,`stoppedAt`,`status`,`legacy`,`maxLeftLeanDeg`,`maxRightLeanDeg`,`maxSpeed`,`maxXAcceleration`,`maxYAcceleration`,`maxZAcceleration`,`notes`,`rating`,`weather`,`type`,`travelledDistance`,`measurementSystem`,`maxAltitude`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"


            override fun d(statement: e, entity: SessionDetailEntity) {
                statement.N(1, entity.sessionId)
                if (entity.name == null) {
                    statement.s0(2)
                } else {
                    statement.t(2, entity.name)
                }
                statement.N(3, entity.motorbikeId.toLong())
                if (entity.motorbikeBrand == null) {
                    statement.s0(4)
                } else {
                    statement.t(4, entity.motorbikeBrand)
                }
                if (entity.motorbikeModel == null) {
                    statement.s0(5)
                } else {
                    statement.t(5, entity.motorbikeModel)
                }
                if (entity.startedAt == null) {
                    statement.s0(6)
                } else {
                    statement.t(6, entity.startedAt)
                }
                if (entity.stoppedAt == null) {
                    statement.s0(7)
                } else {
                    statement.t(7, entity.stoppedAt)
                }
                if (entity.status == null) {
                    statement.s0(8)
                } else {
                    statement.t(8, entity.status)
                }
                val _tmp: Int = if (entity.legacy) 1 else 0
                statement.N(9, _tmp.toLong())
                statement.t(10, getGenericMeasureConverter().toDbValue(entity.maxLeftLeanDeg))
                statement.t(11, getGenericMeasureConverter().toDbValue(entity.maxRightLeanDeg))
                statement.t(
                    12,
                    getSpeedModelConverter().moshi.a(SpeedModel::class.java).e(entity.maxSpeed)
                )
                statement.t(13, getGenericMeasureConverter().toDbValue(entity.maxXAcceleration))
                statement.t(14, getGenericMeasureConverter().toDbValue(entity.maxYAcceleration))
                statement.t(15, getGenericMeasureConverter().toDbValue(entity.maxZAcceleration))

                if (entity.notes == null) {
                    statement.s0(16)
                } else {
                    statement.t(16, entity.notes)
                }
                if (entity.rating == null) {
                    statement.s0(17)
                } else {
                    statement.t(17, entity.rating)
                }
                statement.t(
                    18,
                    getSimpleWeatherConverter().moshi.a(SimpleWeatherModel::class.java)
                        .e(entity.weather)
                )
                if (entity.type == null) {
                    statement.s0(19)
                } else {
                    statement.t(19, entity.type)
                }

                statement.t(
                    20,
                    getTravelledDistanceConverter().moshi.a(TravelledDistance::class.java)
                        .e(entity.travelledDistance)
                )
                if (entity.measurementSystem == null) {
                    statement.s0(21)
                } else {
                    statement.t(21, entity.measurementSystem)
                }
                statement.t(
                    22,
                    getWidthModelConverter().moshi.a(WidthModel::class.java).e(entity.maxAltitude)
                )


            }


        }

    val locationDetailInsertAdapter = LocationDetailInsertAdapter(database)

    private var speedModelConverter: SpeedModelConverter? = null
    private var genericMeasureConverter: GenericMeasureConverter? = null

    private var simpleWeatherConverter: SimpleWeatherConverter? = null
    private var travelledDistanceConverter: TravelledDistanceConverter? = null
    private var widthModelConverter: WidthModelConverter? = null

    @Synchronized
    fun getSimpleWeatherConverter(): SimpleWeatherConverter {

        return this.simpleWeatherConverter ?: run {
            val initializer =
                database.l.get(SimpleWeatherConverter::class.java) as SimpleWeatherConverter
            this.simpleWeatherConverter = initializer
            return initializer
        }
    }

    @Synchronized
    fun getTravelledDistanceConverter(): TravelledDistanceConverter {

        return this.travelledDistanceConverter ?: run {
            val initializer =
                database.l.get(TravelledDistanceConverter::class.java) as TravelledDistanceConverter
            this.travelledDistanceConverter = initializer

            return initializer
        }
    }

    @Synchronized
    fun getWidthModelConverter(): WidthModelConverter {

        return this.widthModelConverter ?: run {
            val initializer =
                database.l.get(WidthModelConverter::class.java) as WidthModelConverter
            this.widthModelConverter = initializer

            return initializer
        }
    }

    val lapInsertAdapter: g_2<LapEntity> = object : g_2<LapEntity>(database) {
        override fun b(): String =
            "INSERT OR REPLACE INTO `LapEntity` (`uid`,`sessionId`,`isBestLap`,`lapNumber`,`maxLeftLeanDeg`,`maxRightLeanDeg`,`maxSpeed`,`maxXAcceleration`,`maxYAcceleration`,`maxZAcceleration`,`timeMs`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

        override fun d(statement: e, entity: LapEntity) {

            statement.N(1, entity.uid.toLong())
            if (entity.sessionId == null) {
                statement.s0(2)
            } else {
                statement.N(2, entity.sessionId)
            }

            val tmp: Int? = when (entity.isBestLap) {
                null -> null
                true -> 1
                else -> 0
            }
            if (tmp == null) {
                statement.s0(3)
            } else {
                statement.N(3, tmp.toLong())
            }
            if (entity.lapNumber == null) {
                statement.s0(4)
            } else {
                statement.N(4, entity.lapNumber.toLong())
            }
            statement.t(5, getGenericMeasureConverter().toDbValue(entity.maxLeftLeanDeg))
            statement.t(6, getGenericMeasureConverter().toDbValue(entity.maxRightLeanDeg))
            statement.t(
                7,
                getSpeedModelConverter().moshi.a(SpeedModel::class.java).e(entity.maxSpeed)
            )
            statement.t(8, getGenericMeasureConverter().toDbValue(entity.maxXAcceleration))
            statement.t(9, getGenericMeasureConverter().toDbValue(entity.maxYAcceleration))
            statement.t(10, getGenericMeasureConverter().toDbValue(entity.maxZAcceleration))

            if (entity.timeMs == null) {
                statement.s0(11)
            } else {
                statement.N(11, entity.timeMs)
            }

        }
    }


    fun fetchBikes(map: d_2<BikeEntity>) {
        if (map.g() == 0) {
            return
        }
        // Large key sets are loaded in chunks of 999 keys
        if (map.g() > 999) {
            var tmpMap = d_2<BikeEntity>(999)
            var count = 0
            var mapIndex: Int = 0
            val limit: Int = map.g()
            while (mapIndex < limit) {
                tmpMap.f(map.e(mapIndex), null)
                mapIndex++
                count++
                if (count == 999) {
                    this.fetchBikes(tmpMap)
                    for (tmpIndex in 0 until tmpMap.g()) {
                        map.f(tmpMap.e(tmpIndex), tmpMap.i(tmpIndex))
                    }
                    tmpMap = d_2<BikeEntity>(999)
                    count = 0
                }
            }
            if (count > 0) {
                this.fetchBikes(tmpMap)
                for (tmpIndex in 0 until tmpMap.g()) {
                    map.f(tmpMap.e(tmpIndex), tmpMap.i(tmpIndex))
                }
            }
            return
        }
        val builder = InAppMessagingStarter.startBuilder(
            "SELECT `bikeId`,`favorite`,`motorbikeImgUrl`,`nickname`,`brand`,`model` FROM `BikeEntity` WHERE `bikeId` IN ("
        )
        val inputSize = map.g()
        s8.a_2.E(builder, inputSize)
        builder.append(")");
        val stmt = p_2.h(inputSize + 0, builder.toString())
        var argIndex = 1
        for (i in 0 until map.g()) {
            val item = map.e(i)
            stmt.N(argIndex, item.toLong())
            argIndex++
        }
        val cursor = c_2.b(database, stmt, false)
        try {
            // bikeId
            val keyIndex = b_2.a(cursor, "bikeId")
            if (keyIndex == -1) {
                return
            }
            val itemKeyIndex = 0
            val _cursorIndexOfFavorite = 1
            val _cursorIndexOfMotorbikeImgUrl = 2
            val _cursorIndexOfNickname = 3
            val _cursorIndexOfBrand = 4
            val _cursorIndexOfModel = 5

            while (cursor.moveToNext()) {
                val _tmpKey = cursor.getLong(keyIndex)
                if (map.u)
                    map.c()
                val _index = tb.a_2.G(map.v, map.x, _tmpKey)
                if (_index >= 0) {
                    val _item_1 = BikeEntity(
                        cursor.getInt(itemKeyIndex),
                        cursor.getInt(_cursorIndexOfFavorite) != 0,
                        if (cursor.isNull(_cursorIndexOfMotorbikeImgUrl)) null else
                            cursor.getString(_cursorIndexOfMotorbikeImgUrl),
                        if (cursor.isNull(_cursorIndexOfNickname)) null else cursor.getString(
                            _cursorIndexOfNickname
                        ),
                        if (cursor.isNull(_cursorIndexOfBrand)) null else cursor.getString(
                            _cursorIndexOfBrand
                        ),
                        if (cursor.isNull(_cursorIndexOfModel)) null else cursor.getString(
                            _cursorIndexOfModel
                        )
                    )
                    map.f(_tmpKey, _item_1)
                }
            }
        } finally {
            cursor.close()
        }
    }


    fun fetchLaps(map: d_2<ArrayList<LapEntity>>) {
        if (map.g() == 0) {
            return
        }
        // Large key sets are loaded in chunks of 999 keys
        if (map.g() > 999) {
            var tmpMap = d_2<ArrayList<LapEntity>>(999)
            var count = 0
            var mapIndex = 0
            val limit = map.g()
            while (mapIndex < limit) {
                tmpMap.f(map.e(mapIndex), map.i(mapIndex))
                count++
                mapIndex++
                if (count == 999) {
                    this.fetchLaps(tmpMap)
                    tmpMap = d_2<ArrayList<LapEntity>>(999)
                    count = 0
                }
            }
            if (count > 0) {
                this.fetchLaps(tmpMap)
            }
            return
        }
        val builder = InAppMessagingStarter.startBuilder(
            "SELECT `uid`,`sessionId`,`isBestLap`,`lapNumber`,`maxLeftLeanDeg`,`maxRightLeanDeg`,`maxSpeed`,`maxXAcceleration`,`maxYAcceleration`" +
                    ",`maxZAcceleration`,`timeMs` FROM `LapEntity` WHERE `sessionId` IN ("
        )
        val inputSize = map.g()
        s8.a_2.E(builder, inputSize)
        builder.append(")");
        val stmt = p_2.h(inputSize + 0, builder.toString())
        var argIndex = 1
        for (i in 0 until map.g()) {
            val item = map.e(i)
            stmt.N(argIndex, item.toLong())
            argIndex++
        }
        val cursor = c_2.b(database, stmt, false)
        try {
            // sessionId
            val keyIndex = b_2.a(cursor, "sessionId")
            if (keyIndex == -1) {
                return
            }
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
                val _tmpRelation: ArrayList<LapEntity>? = map.d(_tmpKey, null)
                if (_tmpRelation != null) {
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


    fun fetchLocations(map: d_2<ArrayList<LocationDetailEntity>>) {
        if (map.g() == 0) {
            return
        }
        // Large key sets are loaded in chunks of 999 keys
        if (map.g() > 999) {
            var tmpMap = d_2<ArrayList<LocationDetailEntity>>(999)
            var count = 0
            var mapIndex = 0
            val limit = map.g()
            while (mapIndex < limit) {
                tmpMap.f(map.e(mapIndex), map.i(mapIndex))
                count++
                mapIndex++
                if (count == 999) {
                    this.fetchLocations(tmpMap)
                    tmpMap = d_2<ArrayList<LocationDetailEntity>>(999)
                    count = 0
                }
            }
            if (count > 0) {
                this.fetchLocations(tmpMap)
            }
            return
        }
        val builder = InAppMessagingStarter.startBuilder(
            "SELECT `uid`,`sessionId`,`latitude`,`longitude`,`altitude`,`speed`,`accelX`,`accelY`,`accelZ`" +
                    ",`timestamp`,`lean`,`travelledDistance`,`lapNumber`,`splitPoint` FROM `LocationDetailEntity` WHERE `sessionId` IN ("
        )

        val inputSize = map.g()
        s8.a_2.E(builder, inputSize)
        builder.append(")");
        val stmt = p_2.h(inputSize + 0, builder.toString())

        var argIndex = 1
        for (i in 0 until map.g()) {
            val item = map.e(i)
            stmt.N(argIndex, item.toLong())
            argIndex++
        }

        val cursor = c_2.b(database, stmt, false)
        try {
            // sessionId
            val keyIndex = b_2.a(cursor, "sessionId")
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
                val _tmpRelation: ArrayList<LocationDetailEntity>? = map.d(_tmpKey, null)
                if (_tmpRelation != null) {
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
                        if (cursor.isNull(cursorIndexOfTimestamp)) null else cursor.getString(
                            cursorIndexOfTimestamp
                        ),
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

    override fun observeBike(sessionId: Long): o_2<SessionDetailResult?> {
        val sql =
            "SELECT * FROM SessionDetailEntity WHERE sessionId = ?"
        val statement = p_2.h(1, sql)
        statement.N(1, sessionId.toLong())

        return a_2.a(
            database,
            arrayOf(
                "LocationDetailEntity",
                "BikeEntity", "LapEntity",
                "SessionDetailEntity",
            ), SessionDetailObserveCallable(this, statement)
        )
    }


    val bikeInsertAdapter = BikeInsertAdapter(database)


    val sessionNameUpdateStatement = SessionDetailNameStatement(database)

    val sessionRatingUpdateStatement: SessionDetailNotesStatement =
        SessionDetailNotesStatement(database)

    val sessionNotesUpdateStatement: SessionDetailRatingStatement =
        SessionDetailRatingStatement(database)

    val sessionMeasurementUpdateStatement: SessionDetailDeleteStatement =
        SessionDetailDeleteStatement(database)

    override suspend fun deleteBike(sessionId: Long) {
        a_2.b(
            database,
            SessionRelationLoader(
                this,
                sessionId
            )
        )

    }

    override suspend fun getBike(sessionId: Long): SessionDetailResult? {
        val _sql = "SELECT * FROM SessionDetailEntity WHERE sessionId = ?"
        val statement = p_2.h(1, _sql)
        statement.N(1, sessionId.toLong())

        return a_2.c(database, true, CancellationSignal(), object :
            Callable<SessionDetailResult?> {

            override fun call(): SessionDetailResult? {
                database.c()
                try {
                    val _cursor = c_2.b(database, statement, true)
                    try {
                        val _cursorIndexOfSessionId = b_2.b(_cursor, "sessionId")
                        val _cursorIndexOfName =
                            b_2.b(_cursor, "name")
                        val _cursorIndexOfMotorbikeId =
                            b_2.b(_cursor, "motorbikeId")
                        val _cursorIndexOfMotorbikeBrand=
                            b_2.b(_cursor, "motorbikeBrand")
                        val _cursorIndexOfMotorbikeModel=
                            b_2.b(_cursor, "motorbikeModel")
                        val _cursorIndexOfStartedAt=
                            b_2.b(_cursor, "startedAt")
                        val _cursorIndexOfStoppedAt=
                            b_2.b(_cursor, "stoppedAt")
                        val _cursorIndexOfStatus=
                            b_2.b(_cursor, "status")
                        val _cursorIndexOfLegacy=
                            b_2.b(_cursor, "legacy")
                        val _cursorIndexOfMaxLeftLeanDeg=
                            b_2.b(_cursor, "maxLeftLeanDeg")
                        val _cursorIndexOfMaxRightLeanDeg=
                            b_2.b(_cursor, "maxRightLeanDeg")
                        val _cursorIndexOfMaxSpeed=
                            b_2.b(_cursor, "maxSpeed")
                        val _cursorIndexOfMaxXAcceleration=
                            b_2.b(_cursor, "maxXAcceleration")
                        val _cursorIndexOfMaxYAcceleration=
                            b_2.b(_cursor, "maxYAcceleration")
                        val _cursorIndexOfMaxZAcceleration=
                            b_2.b(_cursor, "maxZAcceleration")
                        val _cursorIndexOfNotes=
                            b_2.b(_cursor, "notes")
                        val _cursorIndexOfRating=
                            b_2.b(_cursor, "rating")
                        val _cursorIndexOfWeather=
                            b_2.b(_cursor, "weather")
                        val _cursorIndexOfType=
                            b_2.b(_cursor, "type")
                        val _cursorIndexOfTravelledDistance=
                            b_2.b(_cursor, "travelledDistance")
                        val _cursorIndexOfMeasurementSystem=
                            b_2.b(_cursor, "measurementSystem")
                        val _cursorIndexOfMaxAltitude=
                            b_2.b(_cursor, "maxAltitude")
                        val _collectionItem: d_2<BikeEntity> =
                            d_2<BikeEntity>()

                        while (_cursor.moveToNext()) {
                            val _tmpKey = _cursor.getLong(_cursorIndexOfMotorbikeId)

                            _collectionItem.f(_tmpKey, null as BikeEntity?)
                        }
                        _cursor.moveToPosition(-1)

                        fetchBikes(_collectionItem)



                        val _result: SessionDetailResult?
                        if (_cursor.moveToFirst()) {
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
                                    val _tmp: Int
                                    _tmp = _cursor.getInt(_cursorIndexOfLegacy)
                                    _tmpDataLegacy = _tmp != 0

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




                                    val _tmpDataWeather: SimpleWeatherModel? =
                                        getSimpleWeatherConverter().moshi.a(
                                            SimpleWeatherModel::class.java
                                        ).b(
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


                                    val _tmpDataTravelledDistance: TravelledDistance =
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
                                    val _tmpDataWidthModelConverter: WidthModel =
                                        getWidthModelConverter().fromDbValue(
                                            if (_cursor.isNull(_cursorIndexOfMaxAltitude)) null else _cursor.getString(
                                                _cursorIndexOfMaxAltitude
                                            )
                                        )


                                    SessionDetailEntity(
                                        _tmpDataSessionId,
                                        _tmpDataName,
                                        _tmpDataMotCycleId,
                                        _tmpDataBrand,
                                        _tmpDataModel,
                                        _tmpDataStartedAt,
                                        _tmpDataStoppedAt,
                                        _tmpDataStatus,
                                        _tmpDataLegacy,
                                        _tmpDataMaxLeftLean,
                                        _tmpDataMaxRightLean,
                                        _tmpDataMaxSpeed,
                                        _tmpDataMaxXAcc,
                                        _tmpDataMaxYAcc,
                                        _tmpDataMaxZAcc,
                                        _tmpDataNotes,
                                        _tmpDataRating,
                                        _tmpDataWeather,
                                        _tmpDataType,
                                        _tmpDataTravelledDistance,
                                        _tmpDataMeasurementSystem,
                                        _tmpDataWidthModelConverter
                                    )
                                }

                            val _tmpBike = _collectionItem.d(
                                _cursor.getLong(
                                    _cursorIndexOfMotorbikeId
                                ), null as BikeEntity?
                            )
                            _result = SessionDetailResult(_tmpSessionDetail, _tmpBike)

                        } else {
                            _result = null
                        }
                        database.n()

                        return _result
                    } finally {
                        _cursor.close()
                        statement.i()
                    }
                } finally {
                    database.j()
                }
            }
        })
    }

    override suspend fun getMotorbikeImageUrl(sessionId: Long): String? {
        val _sql = "SELECT measurementSystem FROM SessionDetailEntity WHERE sessionId = ?"
        val _stmt: p_2
        _stmt = p_2.h(1, _sql)
        val statement: p_2 = _stmt
        statement.N(1, sessionId.toLong())

        return a_2.c(database, false, CancellationSignal(), object : Callable<String?> {
            override fun call(): String? {
                val _cursor = c_2.b(database, statement, false)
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
                    _stmt.i()
                }
            }
        })
    }

    override suspend fun isBikeFavorite(sessionId: Long): Boolean? {
        val _sql = "SELECT EXISTS (SELECT  *  FROM SessionDetailEntity  WHERE sessionId =? )" +
                " AND EXISTS (SELECT * FROM LocationDetailEntity WHERE sessionId = ?)"
        val _stmt: p_2
        _stmt = p_2.h(2, _sql)
        val statement: p_2 = _stmt
        statement.N(1, sessionId.toLong())
        statement.N(2, sessionId.toLong())

        return a_2.c(database, false, CancellationSignal(), object :
            Callable<Boolean?> {
            override fun call(): Boolean? {
                val _cursor = c_2.b(database, statement, false)
                try {
                    val _result: Boolean?
                    if (_cursor.moveToFirst()) {
                        val _tmp: Int?
                        if (_cursor.isNull(0)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getInt(0)
                        }
                        _result = _tmp?.let { it != 0 }
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _cursor.close()
                    statement.i()
                }
            }
        })
    }

    override suspend fun updateBikeImageUrl(sessionId: Long, imageurl: String?) {
        a_2.b(database, Callable<Unit> {
            val _stmt = sessionRatingUpdateStatement.a()
            var _argIndex = 1

            if (imageurl == null) {
                _stmt.s0(_argIndex)
            } else {
                _stmt.t(_argIndex, imageurl)
            }
            _argIndex = 2
            _stmt.N(_argIndex, sessionId.toLong())
            database.c()
            try {
                _stmt.v()
                database.n()

            } finally {
                database.j()
                sessionRatingUpdateStatement.c(_stmt)

            }
        })

    }


    override suspend fun insertBike(bike: SessionDetailEntity) {
        a_2.b(database, Callable<Unit> {
            database.c()
            try {
                sessionDetailInsertAdapter.e(bike)
                database.n()

            } finally {
                database.j()

            }

        })
    }

    override suspend fun updateBrand(sessionId: Long, measurementSystem: String?) {
        a_2.b(database, Callable<Unit> {
            val _stmt = sessionNotesUpdateStatement.a()
            var _argIndex = 1
            if (measurementSystem == null) {
                _stmt.s0(_argIndex)
            } else {
                _stmt.t(_argIndex, measurementSystem)
            }
            _argIndex = 2
            _stmt.N(_argIndex, sessionId.toLong())
            database.c()
            try {
                _stmt.v()
                database.n()

            } finally {
                database.j()
                sessionNotesUpdateStatement.c(_stmt)

            }
        })

    }

    override suspend fun updateNickname(sessionId: Long, visibilityTracking: String?) {
        a_2.b(database, Callable<Unit> {
            val _stmt = sessionNameUpdateStatement.a()
            var _argIndex = 1
            if (visibilityTracking == null) {
                _stmt.s0(_argIndex)
            } else {
                _stmt.t(_argIndex, visibilityTracking)
            }
            _argIndex = 2
            _stmt.N(_argIndex, sessionId.toLong())
            database.c()
            try {
                _stmt.v()
                database.n()

            } finally {
                database.j()
                sessionNameUpdateStatement.c(_stmt)

            }
        })

    }

    override suspend fun insertBikes(bikes: java.util.ArrayList<LocationDetailEntity>) {
        a_2.b(database, LapMapLoader(this, bikes))
    }
     
    override suspend fun insertBikeLaps(bikeLaps: java.util.ArrayList<BikeEntity>) {
        a_2.b(
            database, BikeMapLoader(
                this,
                bikeLaps
            )
        )
    }


    override suspend fun updateBikeSettings(settings: BikeEntity) {
        a_2.b(database, Callable<Unit> {

            database.c()
            try {
                bikeInsertAdapter.e(settings)
                database.n()


            } finally {
                database.j()

            }
        })

    }

    @Synchronized
    fun getGenericMeasureConverter(): GenericMeasureConverter {

        return this.genericMeasureConverter ?: run {
            val initializer =
                database.l.get(GenericMeasureConverter::class.java) as GenericMeasureConverter
            this.genericMeasureConverter = initializer

            
            initializer
        }
    }

    @Synchronized
    fun getSpeedModelConverter(): SpeedModelConverter {

        return this.speedModelConverter ?: run {
            val initializer =
                database.l.get(SpeedModelConverter::class.java) as SpeedModelConverter
            this.speedModelConverter = initializer

            initializer
        }
    }
}
