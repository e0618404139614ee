/*
 * Retrofit interface for the current user under users/me. It reads and updates the profile,
 * uploads a photo and changes the password. A separate public user-fields GET returns country
 * data.
 */
package app.network.service

import app.imagepicker.Result2
import it.telteto.diablosuperbiker.network.model.CountryResponse
import it.telteto.diablosuperbiker.network.model.UserPasswordRequest
import it.telteto.diablosuperbiker.network.model.UserPutRequest
import it.telteto.diablosuperbiker.network.model.UserResponse
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part

internal interface UserApi {

    @GET("main/api/v1/users/me")
    suspend fun getUser(): Result2<UserResponse>

    @PUT("main/api/v1/users/me")
    suspend fun updateUser(@Body userRequest: UserPutRequest): Result2<Unit>

    /**
     * Multipart PUT with one caller-built part, so the field name and content type come from the
     * caller.
     */
    @Multipart
    @PUT("main/api/v1/users/me/photo")
    suspend fun uploadUserPhoto(
        @Part photo: MultipartBody.Part
    ): Result2<Unit>

    @POST("main/api/v1/users/me/password")
    suspend fun changePassword(@Body password: UserPasswordRequest): Result2<Unit>

    /**
     * Sits under the public path, unlike the users/me calls, and is decoded as a CountryResponse.
     */
    @GET("main/api/v1/public/user-fields")
    suspend fun getCountryFields(): Result2<CountryResponse>

}
