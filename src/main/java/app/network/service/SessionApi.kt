/*
 * Retrofit interface for ride sessions. A full list and a paginated, filtered list share one GET
 * path. Single sessions are read, updated, deleted and queried for locations by a Long id. New
 * sessions go to a v2 endpoint as a multipart upload, with their metadata in the query string.
 */
package app.network.service

import app.imagepicker.Result2
import it.telteto.diablosuperbiker.network.model.PaginatedSessionResponse
import it.telteto.diablosuperbiker.network.model.PostSessionResponse
import it.telteto.diablosuperbiker.network.model.SessionDetailResponse
import it.telteto.diablosuperbiker.network.model.SessionsResponse
import it.telteto.diablosuperbiker.network.model.UpdateSessionRequest
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

internal interface SessionApi {
    @GET("main/api/v1/sessions")
    suspend fun getSessions(): Result2<SessionsResponse>

    /**
     * Retrofit leaves out every null query value, so each unset filter drops out of the URL. For
     * example, page 0, size 20 and only distanceFrom 10 give page=0&size=20&distanceKmFrom=10.
     * Date strings are URL-encoded because encoded is false.
     */
    @GET("main/api/v1/sessions")
    suspend fun getPaginatedSessions(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("startDatetimeFrom", encoded = false) dateFrom: String?,
        @Query("startDatetimeTo", encoded = false) dateTo: String?,
        @Query("distanceKmFrom") distanceFrom: Int?,
        @Query("distanceKmTo") distanceTo: Int?,
        @Query("durationMinFrom") durationFrom: Int?,
        @Query("durationMinTo") durationTo: Int?,
        @Query("sortKey") sortKey: String?,
        @Query("type") type: String?,
    ): Result2<PaginatedSessionResponse>

    @GET("main/api/v1/sessions/{sessionId}")
    suspend fun getSessionDetail(
        @Path("sessionId") sessionId: Long,
    ): Result2<SessionDetailResponse>

    @PUT("main/api/v1/sessions/{sessionId}")
    suspend fun updateSession(
        @Path("sessionId") sessionId: Long,
        @Body body: UpdateSessionRequest,
    ): Result2<Unit>

    @DELETE("main/api/v1/sessions/{sessionId}")
    suspend fun deleteSession(
        @Path("sessionId") sessionId: Long,
    ): Result2<Unit>

    /**
     * All metadata travels as query values, and only the file goes in the multipart body. A null
     * trackId is left out of the URL, while every other value is required.
     */
    @Multipart
    @POST("main/api/v2/sessions")
    suspend fun createSession(
        @Query("startedAt") startedAt: String,
        @Query("stoppedAt") stoppedAt: String,
        @Query("name") name: String,
        @Query("type") type: String,
        @Query("motorbikeId") motorbikeId: Int,
        @Query("trackId") trackId: Int?,
        @Query("leanAlgorithmVersion") leanAlgorithmVersion: Int,
        @Part file: MultipartBody.Part,
    ): Result2<PostSessionResponse>

    /**
     * Returns the raw ResponseBody rather than a parsed model, so the caller must decode it.
     */
    @GET("main/api/v1/sessions/{sessionId}/locations")
    suspend fun getSessionLocations(
        @Path("sessionId") sessionId: Long,
    ): Result2<ResponseBody>

}
