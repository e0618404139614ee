/*
 * Uploads photos to a session, and deletes a single photo by its own id rather than by the session
 * id.
 */
package app.network.service

import app.imagepicker.Result2
import okhttp3.MultipartBody
import retrofit2.http.DELETE
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface SessionPhotoApi {

    /**
     * Each photo part is added as given, and the coordinates go as plain form fields. Retrofit
     * skips null parts, so an upload with no location sends only the photos.
     */
    @Multipart
    @POST("main/api/v1/sessions/{sessionId}/session-photos")
    suspend fun uploadSessionPhotos(
        @Path("sessionId") sessionId: Long,
        @Part photos: List<MultipartBody.Part>,
        @Part("latitude") latitude: Double?,
        @Part("longitude") longitude: Double?,
        @Part("altitude") altitude: Double?
    ): Result2<Unit>

    @DELETE("main/api/v1/session-photos/{sessionPhotoId}")
    suspend fun deleteSessionPhoto(
        @Path("sessionPhotoId") sessionPhotoId: Long
    ): Result2<Unit>
}
