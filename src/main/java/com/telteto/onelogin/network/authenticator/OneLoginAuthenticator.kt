/*
 * Works as an OkHttp authenticator that retries requests rejected while carrying an X-SF-TOKEN
 * header. It compares the rejected token with the stored auth state and either blocks on a
 * repository refresh or reuses a newer stored token. The synchronized block makes concurrent
 * rejections run this check one at a time.
 */
package com.telteto.onelogin.network.authenticator

import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import com.telteto.onelogin.repository.AuthRepository
import com.telteto.onelogin.storage.AuthStateStorage
import javax.inject.Provider

private const val HEADER_X_SF_TOKEN = "X-SF-TOKEN"

class OneLoginAuthenticator(
    private val authStateLocalStorage: AuthStateStorage,
    private val repository: Provider<AuthRepository>
) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        val sfToken = response.request.headers[HEADER_X_SF_TOKEN]
        // Returning null makes OkHttp stop retrying and deliver the rejected response.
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

        // One prior response gives a count of 1, so the request is retried. Three prior responses
        // give a count of 3, so it stops.
        if (responseCount > 2) {
            return null
        }

        synchronized(this) {
            val state = authStateLocalStorage.load()
            val token = state.accessToken

            // The stored token is missing or was the one rejected: fetch fresh credentials
            if (token == null || sfToken == token) {
                // runBlocking holds the OkHttp calling thread until the refresh finishes.
                return runBlocking {
                    val user = repository.get().refreshToken()
                    // A missing user or blank tokens return null, so the rejected response is
                    // delivered.
                    if (user == null || user.accessToken.isBlank() || user.idToken.isBlank()) {
                        null
                    } else {
                        response.request.newBuilder()
                            .header(HEADER_X_SF_TOKEN, user.accessToken)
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
