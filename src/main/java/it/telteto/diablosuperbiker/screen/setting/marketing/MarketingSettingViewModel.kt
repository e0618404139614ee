/*
 * Loads the optional terms once, when the view model is created, and publishes them as a state
 * flow mirrored to LiveData. The flow and the tnc service are internal, so the update closure in
 * this package can submit changes and write its results into the same state.
 */
package it.telteto.diablosuperbiker.screen.setting.marketing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.imagepicker.Result2
import app.network.service.TncRepository
import it.telteto.diablosuperbiker.domain.model.TncModel
import it.telteto.diablosuperbiker.domain.usecase.GetOptionalTncUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MarketingSettingViewModel(
    private val optionalTncUseCase: GetOptionalTncUseCase,
    internal val tncService: TncRepository,
) : ViewModel() {

    data class MarketingSettingUiState(
        val isLoading: Boolean = false,
        val tncs: List<TncModel> = emptyList(),
    )

    internal val uiStateFlow: MutableStateFlow<MarketingSettingUiState> = MutableStateFlow(MarketingSettingUiState())
    val uiStateLiveData = uiStateFlow.asLiveData()

    init {
        /**
         * Set before the coroutine starts, so observers see loading before any result arrives.
         */
        uiStateFlow.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            val res = optionalTncUseCase.invoke()
            when (res) {
                is Result2.Failure -> {
                    // On failure the list keeps its previous value, which is still empty at this
                    // point.
                    uiStateFlow.update { it.copy(isLoading = false) }
                }
                is Result2.Success -> {
                    uiStateFlow.update { MarketingSettingUiState(isLoading = false, tncs = res.value) }
                }
            }
        }
    }
}
