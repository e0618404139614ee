package app.auth

import pe.ApiResponse
import xi.Unit
import xk.POST
import xk.Query

interface AuthService {

    @POST("oauth2/revoke")
    suspend fun revokeToken(@Query("token") token: String): ApiResponse<Unit>
}
