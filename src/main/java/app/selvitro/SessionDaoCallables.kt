package app.selvitro

import androidx.collection.LongSparseArray
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import app.entity.LocationEntity
import app.entity.SessionEntity
import app.entity.SessionWithLocationEntity
import java.util.concurrent.Callable

/** Reads every recorded session with its locations ([SessionDaoImpl.getNotCompletedSessions]). */
class AllSessionsQueryCallable(
    val dao: SessionDaoImpl,
    val statement: RoomSQLiteQuery
) : Callable<List<SessionWithLocationEntity>> {

    override fun call(): List<SessionWithLocationEntity> {
        val __db = dao.__db
        __db.beginTransaction()
        try {
            val cursor = query(__db, statement, true)
            try {
                val _collectionLocationList = LongSparseArray<ArrayList<LocationEntity>>()
                while (cursor.moveToNext()) {
                    val _tmpKey = cursor.getLong(0)
                    if (_collectionLocationList.get(_tmpKey) == null) {
                        _collectionLocationList.put(_tmpKey, ArrayList())
                    }
                }
                cursor.moveToPosition(-1)
                dao.loadLocationsInto(_collectionLocationList)

                val _result = ArrayList<SessionWithLocationEntity>(cursor.count)
                while (cursor.moveToNext()) {
                    val _tmpSessionEntity = SessionEntity(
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
                    val _tmpLocationCollection = _collectionLocationList.get(cursor.getLong(0)) ?: ArrayList()
                    _result.add(SessionWithLocationEntity(_tmpSessionEntity, _tmpLocationCollection))
                }
                __db.setTransactionSuccessful()
                return _result
            } finally {
                cursor.close()
                statement.release()
            }
        } finally {
            __db.endTransaction()
        }
    }
}

/** Deletes a recorded session and its locations, in one transaction ([SessionDaoImpl.deleteSession]). */
class SessionDeleteTransaction(
    val dao: SessionDaoImpl,
    val id: Long
) : suspend () -> Unit {

    override suspend fun invoke() {
        dao.deleteSessionRow(id)
        dao.deleteLocationsOf(id)
    }
}

/** Deletes the locations of a recorded session ([SessionDaoImpl.deleteSessionLocations]). */
class SessionLocationsDeleteCallable(
    val dao: SessionDaoImpl,
    val id: Long
) : Callable<Unit> {

    override fun call() {
        dao.deleteLocationsOf(id)
    }
}
