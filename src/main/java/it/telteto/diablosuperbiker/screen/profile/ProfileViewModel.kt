/*
 * Exposes the injected ProfileDataSource's userFlow to observers as LiveData through userModel.
 */
package it.telteto.diablosuperbiker.screen.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.network.service.ProfileDataSource
import javax.inject.Inject

class ProfileViewModel @Inject constructor(
    userRepository: ProfileDataSource
) : ViewModel() {

    val userModel = userRepository.userFlow.asLiveData()
}
