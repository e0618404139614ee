package com.telteto.onelogin.model

import java.util.Locale

/** Settings of the OneLogin (OpenID Connect) client. */
data class AuthConfig(
    val baseUrl: String,
    val clientId: String,
    val scheme: String,
    val returnBaseUrl: String,
    val scopes: String?,
    val locale: Locale,
    val dark: Boolean,
    val brand: String?,
)
