package app.selvitro

import androidx.collection.LongSparseArray
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.entity.BikeEntity
import app.entity.LapEntity
import app.entity.LocationDetailEntity
import app.entity.SessionDetailEntity
import app.entity.SessionState
import java.util.concurrent.Callable

/** Reads a cached session detail with its bike, laps and locations ([SessionDetailDaoImpl.observeBike]). */
class SessionDetailObserveCallable(
    val dao: SessionDetailDaoImpl,
    val statement: RoomSQLiteQuery
) : Callable<SessionState?> {

    override fun call(): SessionState? {
        val database = dao.database
        database.beginTransaction()
        try {
            val _cursor = query(database, statement, true)
            try {
                val _cursorIndexOfSessionId = getColumnIndexOrThrow(_cursor, "sessionId")
                val _cursorIndexOfName = getColumnIndexOrThrow(_cursor, "name")
                val _cursorIndexOfMotorbikeId = getColumnIndexOrThrow(_cursor, "motorbikeId")
                val _cursorIndexOfMotorbikeBrand = getColumnIndexOrThrow(_cursor, "motorbikeBrand")
                val _cursorIndexOfMotorbikeModel = getColumnIndexOrThrow(_cursor, "motorbikeModel")
                val _cursorIndexOfStartedAt = getColumnIndexOrThrow(_cursor, "startedAt")
                val _cursorIndexOfStoppedAt = getColumnIndexOrThrow(_cursor, "stoppedAt")
                val _cursorIndexOfStatus = getColumnIndexOrThrow(_cursor, "status")
                val _cursorIndexOfLegacy = getColumnIndexOrThrow(_cursor, "legacy")
                val _cursorIndexOfMaxLeftLeanDeg = getColumnIndexOrThrow(_cursor, "maxLeftLeanDeg")
                val _cursorIndexOfMaxRightLeanDeg = getColumnIndexOrThrow(_cursor, "maxRightLeanDeg")
                val _cursorIndexOfMaxSpeed = getColumnIndexOrThrow(_cursor, "maxSpeed")
                val _cursorIndexOfMaxXAcceleration = getColumnIndexOrThrow(_cursor, "maxXAcceleration")
                val _cursorIndexOfMaxYAcceleration = getColumnIndexOrThrow(_cursor, "maxYAcceleration")
                val _cursorIndexOfMaxZAcceleration = getColumnIndexOrThrow(_cursor, "maxZAcceleration")
                val _cursorIndexOfNotes = getColumnIndexOrThrow(_cursor, "notes")
                val _cursorIndexOfRating = getColumnIndexOrThrow(_cursor, "rating")
                val _cursorIndexOfWeather = getColumnIndexOrThrow(_cursor, "weather")
                val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type")
                val _cursorIndexOfTravelledDistance = getColumnIndexOrThrow(_cursor, "travelledDistance")
                val _cursorIndexOfMeasurementSystem = getColumnIndexOrThrow(_cursor, "measurementSystem")
                val _cursorIndexOfMaxAltitude = getColumnIndexOrThrow(_cursor, "maxAltitude")

                val _collectionBike = LongSparseArray<BikeEntity?>()
                val _collectionLaps = LongSparseArray<ArrayList<LapEntity>>()
                val _collectionLocations = LongSparseArray<ArrayList<LocationDetailEntity>>()
                while (_cursor.moveToNext()) {
                    _collectionBike.put(_cursor.getLong(_cursorIndexOfMotorbikeId), null)
                    val _tmpKey = _cursor.getLong(_cursorIndexOfSessionId)
                    if (!_collectionLaps.containsKey(_tmpKey)) {
                        _collectionLaps.put(_tmpKey, ArrayList())
                    }
                    if (!_collectionLocations.containsKey(_tmpKey)) {
                        _collectionLocations.put(_tmpKey, ArrayList())
                    }
                }
                _cursor.moveToPosition(-1)
                dao.fetchBikes(_collectionBike)
                dao.fetchLaps(_collectionLaps)
                dao.fetchLocations(_collectionLocations)

                val _result: SessionState?
                if (_cursor.moveToFirst()) {
                    fun string(index: Int): String? = if (_cursor.isNull(index)) null else _cursor.getString(index)
                    val _tmpSession = SessionDetailEntity(
                        _cursor.getLong(_cursorIndexOfSessionId),
                        _cursor.getString(_cursorIndexOfName),
                        _cursor.getInt(_cursorIndexOfMotorbikeId),
                        _cursor.getString(_cursorIndexOfMotorbikeBrand),
                        _cursor.getString(_cursorIndexOfMotorbikeModel),
                        _cursor.getString(_cursorIndexOfStartedAt),
                        _cursor.getString(_cursorIndexOfStoppedAt),
                        _cursor.getString(_cursorIndexOfStatus),
                        _cursor.getInt(_cursorIndexOfLegacy) != 0,
                        dao.getGenericMeasureConverter().fromDbValue(string(_cursorIndexOfMaxLeftLeanDeg)),
                        dao.getGenericMeasureConverter().fromDbValue(string(_cursorIndexOfMaxRightLeanDeg)),
                        dao.getSpeedModelConverter().fromDbValue(string(_cursorIndexOfMaxSpeed))!!,
                        dao.getGenericMeasureConverter().fromDbValue(string(_cursorIndexOfMaxXAcceleration)),
                        dao.getGenericMeasureConverter().fromDbValue(string(_cursorIndexOfMaxYAcceleration)),
                        dao.getGenericMeasureConverter().fromDbValue(string(_cursorIndexOfMaxZAcceleration)),
                        string(_cursorIndexOfNotes),
                        string(_cursorIndexOfRating),
                        dao.getSimpleWeatherConverter().fromDbValue(string(_cursorIndexOfWeather)),
                        _cursor.getString(_cursorIndexOfType),
                        dao.getTravelledDistanceConverter().fromDbValue(string(_cursorIndexOfTravelledDistance)),
                        string(_cursorIndexOfMeasurementSystem),
                        dao.getWidthModelConverter().fromDbValue(string(_cursorIndexOfMaxAltitude))
                    )
                    _result = SessionState(
                        session = _tmpSession,
                        bike = _collectionBike.get(_cursor.getLong(_cursorIndexOfMotorbikeId)),
                        laps = _collectionLaps.get(_cursor.getLong(_cursorIndexOfSessionId)) ?: ArrayList(),
                        locations = _collectionLocations.get(_cursor.getLong(_cursorIndexOfSessionId)) ?: ArrayList()
                    )
                } else {
                    _result = null
                }
                database.setTransactionSuccessful()
                return _result
            } finally {
                _cursor.close()
            }
        } finally {
            database.endTransaction()
        }
    }

    protected fun finalize() {
        statement.release()
    }
}

class SessionDetailDeleteCallable(
    val dao: SessionDetailDaoImpl,
    val sessionId: Long
) : Callable<Unit> {

    override fun call() {
        val _stmt = dao.sessionMeasurementUpdateStatement.acquire()
        _stmt.bindLong(1, sessionId)
        dao.database.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            dao.database.setTransactionSuccessful()
        } finally {
            dao.database.endTransaction()
            dao.sessionMeasurementUpdateStatement.release(_stmt)
        }
    }
}

class LocationDetailInsertCallable(
    val dao: SessionDetailDaoImpl,
    val locations: List<LocationDetailEntity>
) : Callable<Unit> {

    override fun call() {
        dao.database.beginTransaction()
        try {
            dao.locationDetailInsertAdapter.insert(locations)
            dao.database.setTransactionSuccessful()
        } finally {
            dao.database.endTransaction()
        }
    }
}

class LapInsertCallable(
    val dao: SessionDetailDaoImpl,
    val laps: List<LapEntity>
) : Callable<Unit> {

    override fun call() {
        dao.database.beginTransaction()
        try {
            dao.lapInsertAdapter.insert(laps)
            dao.database.setTransactionSuccessful()
        } finally {
            dao.database.endTransaction()
        }
    }
}
