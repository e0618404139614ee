/*
 * A reusable Room statement that sets rating on matching SessionDetailEntity rows: parameter 1 is
 * the rating, parameter 2 the sessionId.
 */
package app.selvitro

import androidx.room.SharedSQLiteStatement
import androidx.room.RoomDatabase

class SessionDetailRatingStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    public override fun createQuery(): String {
        return "UPDATE SessionDetailEntity SET rating = ? WHERE sessionId = ?"
    }
}
