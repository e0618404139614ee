/*
 * OkHttp interceptor that adds the configured API key as an X-Api-Key header to each request it
 * forwards.
 */
package it.telteto.diablosuperbiker.datasource.interceptor

import it.telteto.diablosuperbiker.domain.entities.AppConfiguration
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class ApiKeyInterceptor @Inject constructor(
    private val appConfiguration: AppConfiguration
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends, so a request already carrying X-Api-Key ends up with both values.
        val newRequest = chain.request().newBuilder()
            .addHeader("X-Api-Key", appConfiguration.apiKey)
            .build()
        return chain.proceed(newRequest)
    }
}
