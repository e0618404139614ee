/*
 * Retrofit interface for the user's motorbikes under main/api/v1/motorbikes: list, create, update,
 * delete and photo upload. Only create returns a body of its own, a CreateBikeResponse. Update,
 * delete and photo upload return Result2 of Unit and carry no bike data back.
 */
package app.network.service

import app.imagepicker.Result2
import it.telteto.diablosuperbiker.network.model.BikesResponse
import it.telteto.diablosuperbiker.network.model.CreateBikeRequest
import it.telteto.diablosuperbiker.network.model.CreateBikeResponse
import it.telteto.diablosuperbiker.network.model.PutBikeRequest
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

internal interface MotorbikeApi {
    @GET("main/api/v1/motorbikes")
    suspend fun getMotorbikes(): Result2<BikesResponse>

    @POST("main/api/v1/motorbikes")
    suspend fun createMotorbike(
        @Body body: CreateBikeRequest,
    ): Result2<CreateBikeResponse>

    /**
     * The motorbikeId fills the path, so it picks the existing record that the PutBikeRequest body
     * replaces.
     */
    @PUT("main/api/v1/motorbikes/{motorbikeId}")
    suspend fun updateMotorbike(
        @Path("motorbikeId") motorbikeId: Int,
        @Body body: PutBikeRequest,
    ): Result2<Unit>

    /**
     * The id goes only in the path, and no body is sent.
     */
    @DELETE("main/api/v1/motorbikes/{motorbikeId}")
    suspend fun deleteMotorbike(
        @Path("motorbikeId") motorbikeId: Int,
    ): Result2<Unit>

    /**
     * Multipart PUT with one caller-built part that carries its own field name and headers. The
     * path placeholder is id, bound from bikeId.
     */
    @Multipart
    @PUT("main/api/v1/motorbikes/{id}/motorbike-photo")
    suspend fun uploadMotorbikePhoto(
        @Path("id") bikeId: Int,
        @Part photo: MultipartBody.Part,
    ): Result2<Unit>
}
