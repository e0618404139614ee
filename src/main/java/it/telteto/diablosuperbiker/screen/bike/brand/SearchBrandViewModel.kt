/*
 * Backs the brand search screen by fetching the brand catalog into a state flow, exposed as
 * LiveData, and copying the current user into that state. One-off outcomes, a cleared search or a
 * chosen brand, go out as Event-wrapped actions on a separate LiveData. BikeAndTyreViewModel calls
 * are delegated to the injected instance.
 */
package it.telteto.diablosuperbiker.screen.bike.brand

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import bikeandtyre.BikeAndTyreViewModel
import brandsearch.BrandSearchAction
import brandsearch.BrandSelectedEvent
import brandsearch.ClearSearchEvent
import brandsearch.SearchBrandUiState
import app.imagepicker.Event
import app.imagepicker.Result2
import app.network.service.MotorbikeCatalogSource
import app.network.service.ProfileDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SearchBrandViewModel(
    private val fitmentRepository: MotorbikeCatalogSource,
    internal val bikeAndTyreViewModel: BikeAndTyreViewModel,
    private val userNetworkRepository: ProfileDataSource
) : ViewModel(), BikeAndTyreViewModel by bikeAndTyreViewModel {

    internal val uiState = MutableStateFlow(SearchBrandUiState())
    val uiStateLiveData: LiveData<SearchBrandUiState> = uiState.asLiveData()

    private val mutableEvents = MutableLiveData<Event<BrandSearchAction>>()

    val events: LiveData<Event<BrandSearchAction>> = mutableEvents

    init {
        viewModelScope.launch {
            // loadBrands launches its own coroutine, so the user update below does not wait for
            // the brand fetch to finish.
            loadBrands()
            // The user is read from the flow's current value once, so later changes to that flow
            // are not reflected in the state.
            uiState.update {
                it.copy(
                    user = userNetworkRepository.userFlow.value
                )
            }
        }
    }

    private fun loadBrands() {
        viewModelScope.launch {
            when (val brandsRes = fitmentRepository.getBrands()) {
                is Result2.Success -> {
                    val brands = brandsRes.data
                    // An empty catalog is handled like a failed fetch: the state is left unchanged
                    // and a ClearSearchEvent is sent.
                    if (brands.brandList.isEmpty()) {
                        mutableEvents.value =
                            Event(ClearSearchEvent)
                    } else {
                        val brandList = brands.brandList
                        // Both lists start out identical, so any filtering begins from the full
                        // catalog.
                        uiState.value = uiState.value.copy(
                            brands = brandList,
                            filteredBrands = brandList
                        )
                    }
                }
                is Result2.Failure -> {
                    mutableEvents.value =
                        Event(ClearSearchEvent)
                }
            }
        }
    }

    fun selectBrand(brandId: Int) {
        // Only an event is sent with the chosen id; the UI state is not changed here.
        mutableEvents.value = Event(BrandSelectedEvent(brandId))
    }
}
