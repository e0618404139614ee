/*
 * Asks a version-check data source whether the running app must be upgraded, and exposes the
 * answer as observable LiveData. Each call to checkAppVersion starts a coroutine; when the
 * response arrives, the flag is set to true only for a required upgrade, and to false for any
 * other action or for an error.
 */
package it.telteto.diablosuperbiker.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import arrow.core.Either

import it.telteto.diablosuperbiker.datasource.Action
import it.telteto.diablosuperbiker.datasource.CheckVersionDataSource
import it.telteto.diablosuperbiker.datasource.VersionStatus
import it.telteto.diablosuperbiker.domain.entities.Error

import javax.inject.Inject

import kotlinx.coroutines.launch

class SplashViewModel @Inject constructor(private var checkVersionDataSource: CheckVersionDataSource) :
    ViewModel() {

    /**
     * Holds no value until the first check completes, so observers get nothing before then.
     */
    private val _mustUpdateApp = MutableLiveData<Boolean>()
    val mustUpdateApp: LiveData<Boolean>
        get() = _mustUpdateApp

    /**
     * Launch the check app version API call
     */
    fun checkAppVersion(os:String, appName:String, version:String, versionCode:String) {
        // viewModelScope runs on the main thread, which setting value requires, and it cancels the
        // pending call when the view model is cleared.
        viewModelScope.launch {
            val response = checkVersionDataSource.checkAppVersion(os, appName, version, versionCode)
            when(response) {
                is Either.Right -> {
                    val data: VersionStatus = response.b
                    _mustUpdateApp.value = (data.action == Action.UPGRADE_REQUIRED)
                }
                is Either.Left -> {
                    val error: Error = response.a
                    _mustUpdateApp.value = false
                }
            }
        }
    }
}
