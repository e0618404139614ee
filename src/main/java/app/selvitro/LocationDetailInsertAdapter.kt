/*
 * Binds one LocationDetailEntity to an INSERT OR REPLACE statement for Room's insertion adapter,
 * writing fourteen columns per row. Each bind index must match the position of its column in the
 * query's column list.
 */
package app.selvitro

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import app.entity.LocationDetailEntity
import androidx.sqlite.db.SupportSQLiteStatement

class LocationDetailInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<LocationDetailEntity>(database) {
    public override fun createQuery(): String {
        // nullif(?, 0) stores NULL in uid when the bound uid is 0, so for an integer primary key
        // SQLite picks a new id. Any other uid replaces a conflicting row.
        return "INSERT OR REPLACE INTO `LocationDetailEntity` (`uid`,`sessionId`,`latitude`,`longitude`,`altitude`,`speed`,`accelX`,`accelY`,`accelZ`,`timestamp`,`lean`,`travelledDistance`,`lapNumber`,`splitPoint`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }

    public override fun bind(statement: SupportSQLiteStatement, value: LocationDetailEntity) {
        statement.bindLong(1, value.uid.toLong())
        statement.bindLong(2, value.sessionId)
        statement.bindDouble(3, value.latitude)
        statement.bindDouble(4, value.longitude)
        statement.bindDouble(5, value.altitude)
        // speed is stored as an integer, while the float sensor values widen to double.
        statement.bindLong(6, value.speed.toLong())
        statement.bindDouble(7, value.accelX.toDouble())
        statement.bindDouble(8, value.accelY.toDouble())
        statement.bindDouble(9, value.accelZ.toDouble())
        // A missing timestamp, lapNumber or splitPoint is bound as SQL NULL, so every position is
        // set on each call.
        val timestamp = value.timestamp
        if (timestamp == null) {
            statement.bindNull(10)
        } else {
            statement.bindString(10, timestamp)
        }
        statement.bindDouble(11, value.lean.toDouble())
        statement.bindDouble(12, value.travelledDistance.toDouble())
        val lapNumber = value.lapNumber
        if (lapNumber == null) {
            statement.bindNull(13)
        } else {
            statement.bindLong(13, lapNumber.toLong())
        }
        val splitPoint = value.splitPoint
        if (splitPoint == null) {
            statement.bindNull(14)
        } else {
            statement.bindString(14, splitPoint)
        }
    }
}
