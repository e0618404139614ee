package com.telteto.onelogin.network.authenticator

import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import provider.DependencyProvider
import repository.AuthRepository
import storage.AuthStateStorage

private const val HEADER_X_SF_TOKEN = "X-SF-TOKEN"

class OneLoginAuthenticator(
    private val authStateLocalStorage: AuthStateStorage,
    private val repository: DependencyProvider<AuthRepository>
) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        val sfToken = response.request.headers[HEADER_X_SF_TOKEN]
        if (sfToken.isNullOrEmpty()) {
            return null
        }

        // Count earlier attempts only, the current response is not included
        var responseCount = 0
        var tmpResponse: Response? = response.priorResponse
        while (tmpResponse != null) {
            responseCount++
            tmpResponse = tmpResponse.priorResponse
        }

        if (responseCount > 2) {
            return null
        }

        synchronized(this) {
            val state = authStateLocalStorage.getAuthState()
            val token = state.accessToken

            // The stored token is missing or was the one rejected: fetch fresh credentials
            if (token == null || sfToken == token) {
                return runBlocking {
                    val user = repository.get().getCredentials()
                    if (user == null || user.token.isBlank() || user.refreshToken.isBlank()) {
                        null
                    } else {
                        response.request.newBuilder()
                            .header(HEADER_X_SF_TOKEN, user.token)
                            .build()
                    }
                }
            }

            // Another request already refreshed the token: retry with the stored one
            return response.request
                .newBuilder()
                .header(HEADER_X_SF_TOKEN, token)
                .build()
        }
    }
}
