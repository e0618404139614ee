package app.selvitro

import app.inappmessaging.g_2
import androidx.room.RoomDatabase
import app.entity.BikeEntity
import f4.e

class BikeInsertAdapter(database: RoomDatabase) : g_2<BikeEntity>(database) {
    public override fun b(): String {
        return "INSERT OR REPLACE INTO `BikeEntity` (`bikeId`,`favorite`,`motorbikeImgUrl`,`nickname`,`brand`,`model`) VALUES (?,?,?,?,?,?)"
    }

    public override fun d(statement: e, value: BikeEntity) {
        statement.N(1, value.bikeId.toLong())
        statement.N(2, (if (value.favorite) 1 else 0).toLong())
        val motorbikeImgUrl = value.motorbikeImgUrl
        if (motorbikeImgUrl == null) {
            statement.s0(3)
        } else {
            statement.t(3, motorbikeImgUrl)
        }
        val nickname = value.nickname
        if (nickname == null) {
            statement.s0(4)
        } else {
            statement.t(4, nickname)
        }
        val brand = value.brand
        if (brand == null) {
            statement.s0(5)
        } else {
            statement.t(5, brand)
        }
        val model = value.model
        if (model == null) {
            statement.s0(6)
        } else {
            statement.t(6, model)
        }
    }
}
