/*
 * Declares storage for session pictures: insert, list per session or overall, reorder, and delete
 * by either a Long or an Int id.
 */
package app.session.data

import app.entity.PictureEntity
import app.imagepicker.Result2

interface PictureRepository {
    suspend fun insertPicture(picture: PictureEntity): Result2<Long>

    suspend fun getSessionPictures(sessionId: Long): List<PictureEntity>

    suspend fun updatePictureOrder(pictureId: Long, newOrder: Long)

    suspend fun deletePicture(pictureId: Long)

    suspend fun getAllPictures(): List<PictureEntity>
    suspend fun deletePictureById(id: Int)
}
