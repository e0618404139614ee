/*
 * A reusable Room statement that sets name on matching SessionDetailEntity rows: parameter 1 is
 * the name, parameter 2 the sessionId.
 */
package app.selvitro

import androidx.room.SharedSQLiteStatement
import androidx.room.RoomDatabase

class SessionDetailNameStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    public override fun createQuery(): String {
        return "UPDATE SessionDetailEntity SET name = ? WHERE sessionId = ?"
    }
}
