package it.telteto.diablosuperbiker.inject.module

import dagger.Module
import dagger.Provides
import it.telteto.diablosuperbiker.domain.entities.AppConfiguration
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/**
 * The HTTP client of the legacy app's Dagger-2 component: the interceptors the data-source module binds
 * into the set (API key, security token, empty body), plus a log of the calls in debug builds.
 * The original module is not in the tree; its generated factory is (NetworkModule_ProvidesOkHttpClientFactory).
 */
@Module
class NetworkModule {

    @Provides
    @Singleton
    fun providesOkHttpClient(
        appConfiguration: AppConfiguration,
        interceptors: Set<@JvmSuppressWildcards Interceptor>
    ): OkHttpClient = OkHttpClient.Builder()
        .apply {
            interceptors.forEach { addInterceptor(it) }
            if (appConfiguration.isDebug) {
                addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
            }
        }
        .build()
}
