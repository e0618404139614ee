/*
 * Declares suspend operations on PictureEntity records, keyed mostly by session id: two reads, an
 * insert returning a Long, two deletes and a time update.
 */
package app.selvitro

import app.entity.PictureEntity

interface SessionDetailDao {

    suspend fun getSessionDetails(sessionId: Long): List<PictureEntity>

    suspend fun getAllSessionDetails(): List<PictureEntity>


    suspend fun insertSessionDetail(sessionDetailEntity: PictureEntity): Long

    suspend fun deleteSessionDetail(sessionId: Long)

    suspend fun deleteSessionDetailsByType(category: Int)

    suspend fun updateSessionDetailTimes(sessionId: Long, startTime: Long)

}
