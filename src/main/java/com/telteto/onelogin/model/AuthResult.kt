package com.telteto.onelogin.model

/** Outcome of a OneLogin operation: [Success] with its data or [Error] with a message. */
sealed class AuthResult<out T> {
    data class Success<out T>(val data: T) : AuthResult<T>()

    data class Error(val error: String) : AuthResult<Nothing>()
}
