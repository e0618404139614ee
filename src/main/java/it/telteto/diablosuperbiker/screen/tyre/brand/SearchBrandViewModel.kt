/*
 * Loads the tyre brand list once when constructed and publishes it, filtered by typed text, as a
 * state flow that is mirrored into LiveData. A failed or empty load clears loading and sends a
 * one-shot Dismiss event instead. Bike calls are delegated to the injected BikeAndTyreViewModel,
 * whose bike events are re-exposed here. Each state write copies the state read through
 * getState().
 */
package it.telteto.diablosuperbiker.screen.tyre.brand

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.imagepicker.Event
import app.imagepicker.Result2
import app.network.service.ProfileDataSource
import app.network.service.TyreDataSource
import bikeandtyre.BikeAndTyreViewModel
import bikeandtyre.BikeEvent
import app.ui.tyresearch.Dismiss
import app.ui.tyresearch.SearchTyreBrandUiState
import app.ui.tyresearch.SearchTyreEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SearchBrandViewModel(
    private val tyreNetworkRepository: TyreDataSource,
    internal val bikeAndTyreViewModel: BikeAndTyreViewModel,
    profileDataSource: ProfileDataSource
) : ViewModel(), BikeAndTyreViewModel by bikeAndTyreViewModel {

    internal val uiState = MutableStateFlow(SearchTyreBrandUiState())
    val uiStateLiveData = uiState.asLiveData()

    internal val mutableMessages = MutableLiveData<Event<SearchTyreEvent>>()

    val messages: LiveData<Event<SearchTyreEvent>> = mutableMessages

    val brandsLiveData: LiveData<Event<BikeEvent>> = bikeAndTyreViewModel.bikeEvents


    init {
        // Loading is set synchronously, before the coroutine starts, so the first state that
        // observers see already shows loading.
        uiState.value = uiState.value.copy(isLoading = true)
        viewModelScope.launch {
            // The user is read once from the profile flow's current value, so later profile
            // changes are not picked up here.
            uiState.update { uiState ->
                uiState.copy(
                    user = profileDataSource.userFlow.value
                )
            }

            when (val result = tyreNetworkRepository.getTyreBrands()) {
                is Result2.Failure -> {
                    uiState.value = getState().copy(isLoading = false)
                    mutableMessages.value = Event(Dismiss)
                }

                is Result2.Success -> {
                    //add Telteto on first position
                    val brands = result.data.brands

                    // An empty brand list is handled the same way as a failed request.
                    if (brands.isEmpty()) {
                        uiState.value = getState().copy(isLoading = false)
                        mutableMessages.value = Event(Dismiss)
                    } else {

                        val filteredBrands =
                           sortBrands(brands)

                        // brands keeps the raw list so later filtering can start from it, while
                        // filteredBrands holds the sorted list for display.
                        uiState.value = getState().copy(
                            isLoading = false,
                            brands = brands,
                            filteredBrands = filteredBrands
                        )
                    }
                }
            }
        }
    }

    /**
     * Moves the first exact, case-sensitive "Telteto" to the front and appends "other". For
     * example, [A, Telteto, B] becomes [Telteto, A, B, other].
     */
    private fun sortBrands(brands : List<String>) : List<String> {

        val mutableBrands  = brands.toMutableList()

        val teltetoIndex = brands.indexOf("Telteto")

        if (teltetoIndex != -1) {
            mutableBrands.removeAt(teltetoIndex)
            mutableBrands.add(0, "Telteto")
        }

        mutableBrands.add("other")
        return mutableBrands.toList()
    }

    fun getState(): SearchTyreBrandUiState {
        return uiState.value
    }

    fun onValueChanged(text: String) {
        // Each filter starts from the full brands list, so deleting characters widens the results
        // again. Empty text matches every brand, and text that matches nothing, such as "xyz",
        // gives [other].
        uiState.value = getState().copy(
            filterValue = text,
            filteredBrands = sortBrands(getState().brands.filter { it.contains(text, ignoreCase = true) })
        )
    }

    fun saveBike() {
        viewModelScope.launch(block = SearchBrandViewModelSaveBikeClosure(this))
    }

}
