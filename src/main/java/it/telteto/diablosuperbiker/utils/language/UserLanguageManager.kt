package it.telteto.diablosuperbiker.utils.language

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.network.service.ProfileDataSource
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The language the app shows. */
class UserLanguageManager(private val userRepository: ProfileDataSource) {

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    val userLanguage = MutableStateFlow((AppCompatDelegate.getApplicationLocales()[0] ?: Locale.getDefault()).toUserLanguage())

    fun applyLanguage() {
        val locale = userRepository.userFlow.value.language ?: return
        _isLoading.value = true
        userLanguage.value = locale.toUserLanguage()
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.create(userLanguage.value.locale))
        _isLoading.value = false
    }
}
