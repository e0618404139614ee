package app.selvitro

import app.inappmessaging.g_2
import androidx.room.RoomDatabase
import app.entity.LocationDetailEntity
import f4.e

class LocationDetailInsertAdapter(database: RoomDatabase) : g_2<LocationDetailEntity>(database) {
    public override fun b(): String {
        return "INSERT OR REPLACE INTO `LocationDetailEntity` (`uid`,`sessionId`,`latitude`,`longitude`,`altitude`,`speed`,`accelX`,`accelY`,`accelZ`,`timestamp`,`lean`,`travelledDistance`,`lapNumber`,`splitPoint`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }

    public override fun d(statement: e, value: LocationDetailEntity) {
        statement.N(1, value.uid.toLong())
        statement.N(2, value.sessionId)
        statement.p0(value.latitude, 3)
        statement.p0(value.longitude, 4)
        statement.p0(value.altitude, 5)
        statement.N(6, value.speed.toLong())
        statement.p0(value.accelX.toDouble(), 7)
        statement.p0(value.accelY.toDouble(), 8)
        statement.p0(value.accelZ.toDouble(), 9)
        val timestamp = value.timestamp
        if (timestamp == null) {
            statement.s0(10)
        } else {
            statement.t(10, timestamp)
        }
        statement.p0(value.lean.toDouble(), 11)
        statement.p0(value.travelledDistance.toDouble(), 12)
        val lapNumber = value.lapNumber
        if (lapNumber == null) {
            statement.s0(13)
        } else {
            statement.N(13, lapNumber.toLong())
        }
        val splitPoint = value.splitPoint
        if (splitPoint == null) {
            statement.s0(14)
        } else {
            statement.t(14, splitPoint)
        }
    }
}
