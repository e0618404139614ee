/*
 * Sends app, os, version and build as query values to the public version-check endpoint, and
 * decodes a CheckVersionResponse.
 */
package app.network.service

import app.imagepicker.Result2
import it.telteto.diablosuperbiker.network.model.CheckVersionResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface VersionCheckApi {
    @GET("main/api/v1/public/clients/check-version")
    suspend fun checkVersion(
        @Query("app") app: String,
        @Query("os") os: String,
        @Query("version") version: String,
        @Query("build") build: String
    ): Result2<CheckVersionResponse>
}
