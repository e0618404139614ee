/*
 * Wires the network layer for Dagger. Three interceptors are gathered into a Set<Interceptor>
 * multibinding. One Moshi instance feeds both the response converter and the error-body adapter. A
 * single Retrofit, built on the injected OkHttpClient and the configured base URL, creates the API
 * interfaces. Every binding is a singleton, so all services share one Retrofit and one Moshi.
 */
package it.telteto.diablosuperbiker.datasource.inject.module

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

import it.telteto.diablosuperbiker.datasource.CheckVersionService
import it.telteto.diablosuperbiker.datasource.EitherCallAdapterFactory
import it.telteto.diablosuperbiker.datasource.dto.response.ErrorBody
import it.telteto.diablosuperbiker.datasource.interceptor.ApiKeyInterceptor
import it.telteto.diablosuperbiker.datasource.interceptor.AuthInterceptor
import it.telteto.diablosuperbiker.datasource.interceptor.EmptyBodyInterceptor
import it.telteto.diablosuperbiker.datasource.session.SessionApiClient
import it.telteto.diablosuperbiker.datasource.session.SessionRemoteDataSource
import it.telteto.diablosuperbiker.domain.datasource.SessionDataSource
import it.telteto.diablosuperbiker.domain.entities.AppConfiguration

import javax.inject.Singleton

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
class DataSourceModule {

    /**
     * Contributes the injected ApiKeyInterceptor to the Set<Interceptor> multibinding rather than
     * exposing it as a standalone Interceptor binding.
     */
    @Provides
    @IntoSet
    @Singleton
    fun provideApiKeyInterceptor(impl: ApiKeyInterceptor): Interceptor = impl

    @Provides
    @IntoSet
    @Singleton
    fun provideAuthInterceptor(impl: AuthInterceptor): Interceptor = impl

    /**
     * EmptyBodyInterceptor is referenced without construction, so the single existing instance is
     * added to the set.
     */
    @Provides
    @IntoSet
    @Singleton
    fun provideEmptyBodyInterceptor(): Interceptor = EmptyBodyInterceptor

    @Provides
    @Singleton
    fun provideMoshi(): Moshi {
        // KotlinJsonAdapterFactory lets Moshi build adapters for Kotlin classes such as the DTOs
        // by reflection, honoring constructor parameters and nullability.
        return Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    }

    @Provides
    @Singleton
    fun provideMoshiErrorAdapter(moshi: Moshi): JsonAdapter<ErrorBody> {
        // Derived from the same Moshi, so error bodies are parsed under the same rules as
        // successful responses.
        return moshi.adapter(ErrorBody::class.java)
    }

    @Provides
    @Singleton
    fun provideMoshiConverterFactory(moshi: Moshi): MoshiConverterFactory {
        return MoshiConverterFactory.create(moshi)
    }

    @Provides
    @Singleton
    fun providesRetrofit(
        appConfiguration: AppConfiguration,
        client: OkHttpClient,
        moshiConverterFactory: MoshiConverterFactory,
        errorAdapter: JsonAdapter<ErrorBody>
    ):
        Retrofit {

        // Retrofit rejects a base URL whose path does not end with "/". The call adapter factory
        // is handed the error adapter for ErrorBody values, while the Moshi converter handles
        // request and response bodies.
        return Retrofit.Builder()
            .baseUrl(appConfiguration.trackMonitoringBaseUrl)
            .client(client)
            .addCallAdapterFactory(EitherCallAdapterFactory(errorAdapter))
            .addConverterFactory(moshiConverterFactory)
            .build()
    }


    @Provides
    @Singleton
    fun provideSessionApiClient(retrofit: Retrofit): SessionApiClient {
        // Retrofit generates the implementation of this annotated interface at runtime.
        return retrofit.create(SessionApiClient::class.java)
    }

    @Provides
    @Singleton
    fun provideCheckVersionService(retrofit: Retrofit): CheckVersionService {
        return retrofit.create(CheckVersionService::class.java)
    }

    /**
     * Exposes the remote implementation under the domain SessionDataSource type, so consumers
     * depend only on that interface.
     */
    @Provides
    @Singleton
    fun provideSessionDataSource(impl: SessionRemoteDataSource) : SessionDataSource = impl
}
