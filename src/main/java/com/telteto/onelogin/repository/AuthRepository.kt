package com.telteto.onelogin.repository

import android.app.Activity
import com.telteto.onelogin.model.AuthResult
import com.telteto.onelogin.model.AuthState
import com.telteto.onelogin.model.Credentials
import com.telteto.onelogin.model.PromptValue
import kotlinx.coroutines.flow.StateFlow
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse

/** OneLogin sign-in: login in the browser, auto login with the refresh token, logout. */
abstract class AuthRepository {
    abstract val authState: StateFlow<AuthState>

    abstract suspend fun login(activity: Activity, loginHint: String?, prompts: List<PromptValue>): AuthResult<Credentials>

    abstract suspend fun autoLogin(): AuthResult<Credentials>

    abstract fun getCredentials(): Credentials

    abstract fun hasRefreshToken(): AuthResult.Success<Boolean>

    abstract suspend fun startLogout(activity: Activity): AuthResult<Unit>

    abstract fun onAuthError(ex: AuthorizationException)

    abstract fun onAuthResponse(result: AuthorizationResponse)

    abstract suspend fun onLogoutResponse()

    abstract suspend fun refreshToken(): Credentials?

    fun session(): Credentials = getCredentials()
}
