/*
 * Loads the sessions that can be recovered as soon as the view model is created, and exposes two
 * LiveData values: whether any such sessions exist and whether a load is running. The user can
 * then recover or delete that same list. Each action shows the loader for the length of its
 * data-source call and hides it whatever the outcome. Only a successful recover or delete clears
 * the recovery prompt.
 */
package it.telteto.diablosuperbiker.view.sessionlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import arrow.core.Either

import it.telteto.diablosuperbiker.domain.datasource.SessionDataSource
import it.telteto.diablosuperbiker.domain.entities.Session

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SessionListSharedViewModel @Inject constructor(
    private val sessionDataSource: SessionDataSource
): ViewModel() {

    private val _couldRecoverSessions = MutableLiveData<Boolean>()
    /**
     * Set only by a successful initial load and never reset here; both click handlers do nothing
     * while it is null.
     */
    private var recoverableSessions: List<Session>? = null

    val couldRecoverSessions: LiveData<Boolean> get() = _couldRecoverSessions

    private val _showLoader = MutableLiveData<Boolean>()
    val showLoader: LiveData<Boolean> get() = _showLoader

    init {
        viewModelScope.launch {
            _showLoader.value = true
            when(val result = sessionDataSource.getRecoverableSession()) {
                is Either.Right -> {
                    recoverableSessions = result.b
                    // A successful but empty result still stores the list but reports nothing to
                    // recover.
                    _couldRecoverSessions.value = result.b.isNotEmpty()
                    _showLoader.value = false
                }
                is Either.Left -> {
                    _couldRecoverSessions.value = false
                    _showLoader.value = false
                }
            }
        }
    }

    fun onRecoverSessionsClick() = viewModelScope.launch {
        // Copies the property into a non-null local; if the load has not succeeded, the click
        // returns before the loader is shown.
        val recoverableSessions = this@SessionListSharedViewModel.recoverableSessions ?: return@launch


        _showLoader.value = true
        when(val result = sessionDataSource.recoverSessions(recoverableSessions)) {
            is Either.Right -> {
                _showLoader.value = false
                // On failure the prompt keeps its current value.
                _couldRecoverSessions.value = false
            }
            is Either.Left  -> {
                _showLoader.value = false
            }
        }
    }

    fun onDeleteRecoveredSessionClick() = viewModelScope.launch {
        val recoverableSessions = this@SessionListSharedViewModel.recoverableSessions ?: return@launch

        _showLoader.value = true
        when(val result = sessionDataSource.deleteSessions(recoverableSessions)) {
            is Either.Right -> {
                _showLoader.value = false
                _couldRecoverSessions.value = false
            }
            is Either.Left -> {
                _showLoader.value = false
            }
        }
    }

}
