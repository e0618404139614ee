/*
 * Handles the authorization redirect: it passes the parsed response or the error to the shared
 * auth repository, then closes at once.
 */
package com.telteto.onelogin

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.telteto.onelogin.inject.AppHolder
import com.telteto.onelogin.repository.AuthRepository
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse

class OneLoginActivity : AppCompatActivity() {
    private lateinit var dataRepository: AuthRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // AppHolder.appComponent must be set before this activity starts, because the repository
        // is only assigned when it is.
        AppHolder.appComponent?.let {
            dataRepository = it.authRepository.get()
        }
        // Both extras are parsed up front; a malformed one fails even if the other is present
        val response = AuthorizationResponse.fromIntent(intent)
        val exception = AuthorizationException.fromIntent(intent)
        // The response is checked first, so if both extras are present the error is ignored.
        if (response != null) {
            dataRepository.onAuthResponse(response)
        } else if (exception != null) {
            dataRepository.onAuthError(exception)
        }
        finish()
    }
}
