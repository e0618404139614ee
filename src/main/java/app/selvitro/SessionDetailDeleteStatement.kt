/*
 * A reusable Room statement that deletes every SessionDetailEntity row whose sessionId matches the
 * single bound parameter.
 */
package app.selvitro

import androidx.room.SharedSQLiteStatement
import androidx.room.RoomDatabase

class SessionDetailDeleteStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    public override fun createQuery(): String {
        return "DELETE FROM SessionDetailEntity WHERE sessionId == ?"
    }
}
