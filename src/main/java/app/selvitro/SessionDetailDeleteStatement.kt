package app.selvitro

import app.inappmessaging.r_2
import androidx.room.RoomDatabase

class SessionDetailDeleteStatement(database: RoomDatabase) : r_2(database) {
    public override fun b(): String {
        return "DELETE FROM SessionDetailEntity WHERE sessionId == ?"
    }
}
