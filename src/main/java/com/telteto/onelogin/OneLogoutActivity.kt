/*
 * Handles the logout redirect: it lets the shared auth repository complete the logout in a
 * coroutine, then closes.
 */
package com.telteto.onelogin

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.telteto.onelogin.inject.AppHolder
import com.telteto.onelogin.repository.AuthRepository

class OneLogoutActivity: AppCompatActivity() {
    private lateinit var dataRepository: AuthRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppHolder.appComponent?.let {
            dataRepository = it.authRepository.get()
        }
        // finish runs only after the suspending onLogoutResponse returns.
        lifecycleScope.launchWhenCreated {
            dataRepository.onLogoutResponse()
            finish()
        }
    }
}
