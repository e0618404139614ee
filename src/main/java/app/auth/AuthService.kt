/*
 * Declares a Retrofit call that posts a token to oauth2/revoke.
 */
package app.auth

import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Query

interface AuthService {

    @POST("oauth2/revoke")
    suspend fun revokeToken(@Query("token") token: String): Response<Unit>
}
