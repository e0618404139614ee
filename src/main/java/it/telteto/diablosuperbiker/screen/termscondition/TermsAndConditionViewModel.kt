/*
 * Loads the mandatory terms when created and keeps the screen state in a MutableStateFlow, which
 * the screen reads as LiveData. One-off outcomes are posted as UiEvent values on a separate
 * LiveData. The closure classes beside it read this view model's state, repository and checker,
 * and post to the same event LiveData.
 */
package it.telteto.diablosuperbiker.screen.termscondition

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.imagepicker.Event
import app.imagepicker.Result2
import app.network.service.TncRepository
import it.telteto.diablosuperbiker.domain.model.TncModel
import it.telteto.diablosuperbiker.domain.usecase.GetMandatoryTncUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import permission.PermissionChecker

class TermsAndConditionViewModel(val mandatoryTncUseCase: GetMandatoryTncUseCase, val tncRepository: TncRepository,
                                 val permissionChecker: PermissionChecker,
) : ViewModel() {

    val uiStateFlow = MutableStateFlow(TermsAndConditionUiState())
    val uiStateLiveData = uiStateFlow.asLiveData()

    val mutableEvents = MutableLiveData<Event<UiEvent>>()
    val events = mutableEvents

    init {
        // Loading is set before the coroutine starts, so the first state that is collected already
        // shows it.
        uiStateFlow.update { it.copy(isLoading = true) }
        viewModelScope.launch {
                val result = mandatoryTncUseCase()
                if (result is Result2.Success) {
                    // An empty list also passes all, so having no terms counts as accepted, and in
                    // that branch isLoading stays true.
                    if (result.data.all { it.accepted }) {
                        // All tncs have been accepted
                        mutableEvents.setValue(Event(UiEvent.TncsAccepted))
                    } else {
                        uiStateFlow.update { it.copy(isLoading = false, tncs = result.data) }
                    }
                } else {
                    // Any result that is not a success ends loading and leaves the list empty, and
                    // no event is posted.
                    uiStateFlow.update { it.copy(isLoading = false) }
                }
            }
    }

    data class TermsAndConditionUiState(
        val isLoading: Boolean = false,
        val tncs: List<TncModel> = emptyList()
    )


    sealed class UiEvent {
        object TncsAccepted: UiEvent()
        object UpdateFailed : UiEvent()
        object PermissionGranted: UiEvent()
        object PermissionDenied: UiEvent()
    }
}
