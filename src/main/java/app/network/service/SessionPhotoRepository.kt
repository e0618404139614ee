/*
 * Uploads take Bitmaps plus optional coordinates shared by the whole batch. Deletion needs only
 * the photo id.
 */
package app.network.service

import android.graphics.Bitmap
import app.imagepicker.Result2

interface SessionPhotoRepository {
    suspend fun deleteSessionPhoto(sessionPhotoId: Long): Result2<Unit>
    suspend fun uploadSessionPhotos(
        sessionId: Long,
        photos: List<Bitmap>,
        lat: Double?,
        long: Double?,
        alt: Double?
    ): Result2<Unit>
}
