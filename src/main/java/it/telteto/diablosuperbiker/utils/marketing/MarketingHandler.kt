/*
 * Keeps the marketing terms state for a screen in a StateFlow and signals, through a one-shot
 * LiveData event, when any fetched term is still unaccepted. getOptionalTnc fetches and only
 * signals, while forceAcceptMarketingTnc fetches and then submits every term as accepted through
 * updateMarketings. updateMarketings reads its list from the current state, so it only submits
 * something after a fetch has stored the terms. The launching methods run in the supplied
 * coroutine scope and return before their work finishes.
 */
package it.telteto.diablosuperbiker.utils.marketing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.imagepicker.Event
import app.imagepicker.Result2
import app.network.service.TncRepository
import it.telteto.diablosuperbiker.domain.model.TncModel
import it.telteto.diablosuperbiker.domain.usecase.GetOptionalTncUseCase
import it.telteto.diablosuperbiker.network.model.TncElementRequest
import it.telteto.diablosuperbiker.network.model.TncRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import marketing.MarketingEvent
import marketing.MarketingUiState
import marketing.ShowMarketingTnc
import preferences.UserSharedPreferences
import app.session.data.LocalSessionStore

class MarketingHandler(
    private val coroutineScope: CoroutineScope,
    private val getOptionalTncUseCase: GetOptionalTncUseCase,
    private val sessionRepository: LocalSessionStore,
    private val userSharedPreferences: UserSharedPreferences,
    private val tncRepository: TncRepository
) {

    private val _uiState = MutableStateFlow(MarketingUiState())
    val uiState: StateFlow<MarketingUiState> = _uiState.asStateFlow()

    // region LIVE DATA
    private val _showTnc = MutableLiveData<Event<MarketingEvent>>()
    val showTnc: LiveData<Event<MarketingEvent>> = _showTnc
    // endregion LIVE DATA

    fun forceAcceptMarketingTnc() {
        // Runs in the supplied scope and returns at once; callers get no completion signal apart
        // from the state flow.
        coroutineScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            when (val optionalTnc = getOptionalTncUseCase()) {
                is Result2.Success -> {
                    val tncs = optionalTnc.value
                    _uiState.updateAndGet {
                        // Replaces the whole state with one built from the fetched list, dropping
                        // any other earlier values.
                        MarketingUiState(tncs, false)
                    }
                    // An empty list has no unaccepted term, so it only clears loading and submits
                    // nothing.
                    if (tncs.any { !it.accepted }) {
                        // Launches a separate coroutine that reads the terms just stored in the
                        // state.
                        updateMarketings()
                    } else {
                        _uiState.update { it.copy(isLoading = false) }
                    }
                }

                is Result2.Failure -> {
                    _uiState.update { it.copy(isLoading = false) }
                }
            }
        }
    }

    /**
     * Runs in the caller's coroutine, not the handler's scope, so it finishes before returning.
     */
    suspend fun getOptionalTnc() {
        _uiState.update { it.copy(isLoading = true) }
        when (val optionalTnc = getOptionalTncUseCase()) {
            is Result2.Success -> {
                val tncs = optionalTnc.value
                _uiState.updateAndGet {
                    MarketingUiState(tncs, false)
                }
                if (tncs.any { !it.accepted }) {
                    // LiveData value assignment needs the main thread, so the caller's coroutine
                    // must run there.
                    _showTnc.value = Event(ShowMarketingTnc)
                }
            }

            is Result2.Failure -> {
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    fun updateMarketings() {
        coroutineScope.launch {
            // Rebuilds each term with the same id, text, description and mandatory flag and true
            // as the last value.
            val updatedTncs = _uiState.value.tncs?.map {
                TncModel(it.id, it.text, it.description, it.mandatory, true)
            }
            _uiState.update { it.copy(isLoading = true) }
            // Two terms with ids 1 (not accepted) and 2 (accepted) become request elements (1,
            // true) and (2, true).
            val request = updatedTncs?.map { TncElementRequest(it.id, it.accepted) }?.let(::TncRequest)
            if (request != null) {
                // Both outcomes only clear loading; success or failure is not otherwise recorded
                // in the state.
                when (tncRepository.submitTnc(request)) {
                    is Result2.Failure -> {
                        _uiState.update { it.copy(isLoading = false) }
                    }

                    is Result2.Success -> {
                        _uiState.update { it.copy(isLoading = false) }
                    }
                }
            }
        }
    }

}
