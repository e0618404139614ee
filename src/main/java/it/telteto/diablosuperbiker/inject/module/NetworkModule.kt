package it.telteto.diablosuperbiker.inject.module

import dagger.Module
import dagger.Provides
import it.telteto.diablosuperbiker.domain.entities.AppConfiguration
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

/** The HTTP client of the legacy app's Dagger-2 component. */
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
