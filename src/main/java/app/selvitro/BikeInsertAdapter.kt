/*
 * Binds one BikeEntity to an INSERT OR REPLACE statement so Room's insertion adapter can write a
 * bike row per call. The six bind positions must stay in the same order as the column list in
 * createQuery.
 */
package app.selvitro

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import app.entity.BikeEntity
import androidx.sqlite.db.SupportSQLiteStatement

class BikeInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<BikeEntity>(database) {
    public override fun createQuery(): String {
        // On a key conflict the stored row is replaced whole, so a null field here clears the
        // stored value.
        return "INSERT OR REPLACE INTO `BikeEntity` (`bikeId`,`favorite`,`motorbikeImgUrl`,`nickname`,`brand`,`model`) VALUES (?,?,?,?,?,?)"
    }

    public override fun bind(statement: SupportSQLiteStatement, value: BikeEntity) {
        statement.bindLong(1, value.bikeId.toLong())
        // favorite is stored as an integer: 1 for true, 0 for false.
        statement.bindLong(2, (if (value.favorite) 1 else 0).toLong())
        val motorbikeImgUrl = value.motorbikeImgUrl
        // Each nullable string becomes SQL NULL rather than being skipped, so all six placeholders
        // are bound on every call.
        if (motorbikeImgUrl == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, motorbikeImgUrl)
        }
        val nickname = value.nickname
        if (nickname == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, nickname)
        }
        val brand = value.brand
        if (brand == null) {
            statement.bindNull(5)
        } else {
            statement.bindString(5, brand)
        }
        val model = value.model
        if (model == null) {
            statement.bindNull(6)
        } else {
            statement.bindString(6, model)
        }
    }
}
