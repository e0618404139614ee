/*
 * Declares an abstract Room database with three DAO accessors, each returning the DAO type named
 * in its signature.
 */
package it.telteto.diablosuperbiker.domain.database

import androidx.room.RoomDatabase
import app.selvitro.MotorbikeDao
import app.selvitro.SessionDao
import app.selvitro.SessionDetailDao

abstract class DiabloDatabase : RoomDatabase() {
    abstract fun sessionLocationDao(): MotorbikeDao

    abstract fun locationDao(): SessionDetailDao

    abstract fun sessionDao(): SessionDao
}
