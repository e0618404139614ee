/*
 * Exposes the user's profile and the user preference storage to the UI. user reads userFlow.value
 * once at construction, so later emissions do not change it.
 */
package it.telteto.diablosuperbiker.domain.viewmodel

import androidx.lifecycle.ViewModel
import app.network.service.ProfileDataSource
import preferences.UserSharedPreferences

class UserViewModel(
    userNetworkRepository: ProfileDataSource,
    val userStorage: UserSharedPreferences
) : ViewModel() {

    val user = userNetworkRepository.userFlow.value
}
