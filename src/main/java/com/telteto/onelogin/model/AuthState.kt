package com.telteto.onelogin.model

/** Whether the user is signed in to OneLogin. */
sealed class AuthState {
    object Authenticated : AuthState()

    object Unauthenticated : AuthState()
}
