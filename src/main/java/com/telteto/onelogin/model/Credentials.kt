package com.telteto.onelogin.model

/** The tokens of the signed-in user. */
data class Credentials(val accessToken: String, val idToken: String) {
    /** The OneLogin session id (frontdoor `sid`) is the access token. */
    val sessionId: String get() = accessToken
}
