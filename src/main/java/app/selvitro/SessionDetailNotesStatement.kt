/*
 * A reusable Room statement that sets notes on matching SessionDetailEntity rows: parameter 1 is
 * the notes, parameter 2 the sessionId.
 */
package app.selvitro

import androidx.room.SharedSQLiteStatement
import androidx.room.RoomDatabase

class SessionDetailNotesStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
    public override fun createQuery(): String {
        return "UPDATE SessionDetailEntity SET notes = ? WHERE sessionId = ?"
    }
}
