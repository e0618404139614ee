/*
 * Implements the photo operations over SessionPhotoApi. Deletion passes straight through, while an
 * upload first encodes every Bitmap into an in-memory JPEG part.
 */
package app.network.service

import android.graphics.Bitmap
import app.imagepicker.Result2
import java.io.ByteArrayOutputStream
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

internal class SessionPhotoRepositoryImpl(
    private val api: SessionPhotoApi
) : SessionPhotoRepository {

    override suspend fun deleteSessionPhoto(sessionPhotoId: Long): Result2<Unit> = api.deleteSessionPhoto(sessionPhotoId)

    override suspend fun uploadSessionPhotos(
        sessionId: Long,
        photos: List<Bitmap>,
        lat: Double?,
        long: Double?,
        alt: Double?
    ): Result2<Unit> {
        // Every photo is encoded before the request starts, so all the byte arrays are held at
        // once. An empty list sends a request with no photo parts.
        val uploadItems = photos.map { bitmap ->
            val bytesOutputStream = ByteArrayOutputStream()
            // Quality 100 is the top JPEG setting, so each bitmap gets the largest encoding.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytesOutputStream)
            val requestBody = bytesOutputStream.toByteArray().toRequestBody("image/*".toMediaType())
            MultipartBody.Part.createFormData("photo.jpg", null, requestBody)
        }
        return api.uploadSessionPhotos(
            sessionId = sessionId,
            photos = uploadItems,
            latitude = lat,
            longitude = long,
            altitude = alt
        )
    }
}
