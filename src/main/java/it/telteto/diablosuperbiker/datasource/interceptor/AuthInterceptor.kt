/*
 * Rebuilds each request's URL with the stored security token and user id appended as query
 * parameters, keeps method, headers and body, and forwards the result down the chain.
 */
package it.telteto.diablosuperbiker.datasource.interceptor

import it.telteto.diablosuperbiker.util.Settings
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor @Inject constructor(
    private val settings: Settings
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val originalHttpUrl = originalRequest.url

        // Settings are read on every call, so a changed token applies to the next request.
        val newHttpUrl = originalHttpUrl.newBuilder()
            .addQueryParameter("securityToken", settings.securityToken)
            .addQueryParameter("teltetoId", settings.userId)
            .build()

        val newRequest = originalRequest.newBuilder()
            .url(newHttpUrl)
            .build()

        return chain.proceed(newRequest)
    }
}
