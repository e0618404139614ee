/*
 * Retrofit interface for three session endpoints under homepage/: list recoverable sessions,
 * recover sessions from a request body, and delete one session by id. Each call suspends and
 * returns Either with ErrorDto on the left, which Retrofit can only produce through a registered
 * call adapter for that type.
 */
package it.telteto.diablosuperbiker.datasource.session

import arrow.core.Either
import it.telteto.diablosuperbiker.datasource.dto.request.RecoverSessionsRequestDto
import it.telteto.diablosuperbiker.datasource.dto.response.ErrorDto
import it.telteto.diablosuperbiker.datasource.dto.response.RecoverableSessionsResponseDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SessionApiClient {

    @GET("homepage/GetRecoverableSessions")
    suspend fun getRecoverableSessions(): Either<ErrorDto, RecoverableSessionsResponseDto>

    @POST("homepage/RecoverSessions")
    suspend fun recoverSessions(@Body bodyRequest: RecoverSessionsRequestDto): Either<ErrorDto, Unit>

    /**
     * Deletion is sent as a GET with the id in the query string, not as a DELETE.
     */
    @GET("homepage/DeleteSession")
    suspend fun deleteSession(@Query("sessionId") sessionId: Int): Either<ErrorDto, Unit>

}
