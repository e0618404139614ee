/*
 * Holds the model-search screen's state in a state flow, exposed as LiveData, and posts one-off
 * events through a separate LiveData. On creation it clears the search text, copies the brand name
 * from the delegated bike-and-tyre object, and then fetches that brand's models. Other code can
 * read the current state, replace it from a snapshot, or post events through the internal helpers.
 */
package it.telteto.diablosuperbiker.screen.bike.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import bikeandtyre.BikeAndTyreViewModel
import app.imagepicker.Event
import app.imagepicker.Result2
import app.network.service.MotorbikeCatalogSource
import it.telteto.diablosuperbiker.utils.extension.navArgs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import searchmodel.SearchModelArgs
import searchmodel.SearchModelEvent
import searchmodel.SearchModelState

class SearchModelViewModel(
    private val fitmentRepository: MotorbikeCatalogSource,
    internal val bikeAndTyreViewModel: BikeAndTyreViewModel,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), BikeAndTyreViewModel by bikeAndTyreViewModel {


    /**
     * Each write replaces the whole state through copy. asLiveData collects this flow only while
     * the LiveData has an active observer.
     */
    private val stateFlow = MutableStateFlow(SearchModelState())
    val stateLiveData: LiveData<SearchModelState> = stateFlow.asLiveData()

    private val mutableEvents = MutableLiveData<Event<SearchModelEvent>>()
    val events: LiveData<Event<SearchModelEvent>> = mutableEvents

    private val navArgs by savedStateHandle.navArgs<SearchModelArgs>()

    init {
        viewModelScope.launch {
            // Both writes run one after the other on the main dispatcher of viewModelScope, so the
            // second copy builds on the cleared search text from the first.
            stateFlow.value = currentState().copy(
                searchText = "",
            )

            stateFlow.update {
                it.copy(brandName = bikeAndTyreViewModel.name)
            }

            // This call comes last so the brand name is already set when the fetch starts.
            // loadModels launches its own coroutine, so this one ends without waiting for the
            // result.
            loadModels()
        }
    }


    internal fun currentState(): SearchModelState = stateFlow.value

    /**
     * Builds the next state from the current one, for example updateState { copy(searchText =
     * "ab") }.
     */
    internal fun updateState(block: SearchModelState.() -> SearchModelState) {
        stateFlow.value = currentState().block()
    }

    internal fun sendEvent(event: SearchModelEvent) {
        mutableEvents.value = Event(event)
    }


    private fun loadModels() {
        viewModelScope.launch {
            when (
                val models = fitmentRepository.getModels(
                    navArgs.brandId,
                )
            ) {
                is Result2.Success -> {
                    // filteredModels starts equal to the full list, so every model is shown until
                    // something narrows the list.
                    stateFlow.value = currentState().copy(
                        models = models.data.modelList,
                        filteredModels = models.data.modelList,
                    )
                }

                is Result2.Failure -> {
                    // On failure the state is left untouched, so any models loaded earlier stay,
                    // and only the event reports the error.
                    mutableEvents.value = Event(SearchModelEvent.LoadModelsFailed)
                }
            }
        }
    }
}
