package com.telteto.onelogin.inject

import android.content.Context
import app.auth.AuthService
import com.telteto.onelogin.model.AuthConfig
import com.telteto.onelogin.repository.AuthRepository
import com.telteto.onelogin.repository.OneLoginDataRepositoryImpl
import com.telteto.onelogin.storage.AuthStateStorage
import javax.inject.Provider
import net.openid.appauth.AuthorizationService
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/** The OneLogin singletons, built once per application from [config] (its baseUrl is a setting). */
class OneLoginComponent(context: Context, config: AuthConfig) {
    val authStateStorage = AuthStateStorage(context.applicationContext)

    private val apiClient: AuthService = Retrofit.Builder()
        .baseUrl(config.baseUrl)
        .client(OkHttpClient())
        .build()
        .create(AuthService::class.java)

    private val repository: AuthRepository by lazy {
        OneLoginDataRepositoryImpl(apiClient, authStateStorage, AuthorizationService(context.applicationContext), config)
    }

    val authRepository: Provider<AuthRepository> = Provider { repository }
}
