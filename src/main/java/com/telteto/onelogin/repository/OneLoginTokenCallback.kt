package com.telteto.onelogin.repository

import com.telteto.onelogin.model.AuthResult
import com.telteto.onelogin.model.AuthState
import kotlin.coroutines.resume
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationService
import net.openid.appauth.TokenResponse
import timber.log.Timber

/** Ends a login: stores the tokens of the code exchange and resumes the pending [AuthRepository.login]. */
class OneLoginTokenCallback(private val repository: OneLoginDataRepositoryImpl) : AuthorizationService.TokenResponseCallback {
    override fun onTokenRequestCompleted(response: TokenResponse?, ex: AuthorizationException?) {
        val auth = repository.authStateLocalStorage.update(response, ex)
        ex?.let { Timber.e(it) }
        val result = if (auth.isAuthorized) {
            repository._authState.value = AuthState.Authenticated
            AuthResult.Success(repository.getCredentials())
        } else {
            repository._authState.value = AuthState.Unauthenticated
            AuthResult.Error(ex?.localizedMessage.orEmpty())
        }
        repository.pendingLoginContinuation?.resume(result)
        repository.pendingLoginContinuation = null
    }
}
