package com.telteto.onelogin.storage

import android.content.Context
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.TokenResponse

/** Keeps the AppAuth [AuthState] in the shared preferences, serialized, and its last loaded copy in memory. */
class AuthStateStorage(context: Context) {
    private val preferences = context.getSharedPreferences("OneLoginAuthState", Context.MODE_PRIVATE)

    var cachedState: AuthState? = null
        private set

    @Synchronized
    fun load(): AuthState {
        cachedState?.let { return it }
        val state = preferences.getString(KEY_STATE, null)?.let { AuthState.jsonDeserialize(it) } ?: AuthState()
        cachedState = state
        return state
    }

    @Synchronized
    fun save(state: AuthState) {
        preferences.edit().putString(KEY_STATE, state.jsonSerializeString()).apply()
        cachedState = state
    }

    /** Applies a token response (or its error) to the stored state. */
    @Synchronized
    fun update(response: TokenResponse?, ex: AuthorizationException?): AuthState {
        val state = load()
        state.update(response, ex)
        save(state)
        return state
    }

    private companion object {
        const val KEY_STATE = "state"
    }
}
