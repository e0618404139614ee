/*
 * Declares the Retrofit GET request that sends OS, app, version and build as query parameters and
 * yields either an ErrorDto or a VersionStatus.
 */
package it.telteto.diablosuperbiker.datasource

import arrow.core.Either
import it.telteto.diablosuperbiker.datasource.dto.response.ErrorDto
import retrofit2.http.GET
import retrofit2.http.Query

interface CheckVersionService {

    @GET("client/CheckVersion")
    suspend fun checkAppVersion(@Query("os") os: String,
                                @Query("app") app: String,
                                @Query("version") version: String,
                                @Query("build") build: String
    ): Either<ErrorDto, VersionStatus>
}
