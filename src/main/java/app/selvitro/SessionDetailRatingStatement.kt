package app.selvitro

import app.inappmessaging.r_2
import androidx.room.RoomDatabase

class SessionDetailRatingStatement(database: RoomDatabase) : r_2(database) {
    public override fun b(): String {
        return "UPDATE SessionDetailEntity SET rating = ? WHERE sessionId = ?"
    }
}
