/*
 * Loads the tyre pairs that fit the chosen bike model and brand, and holds the search screen's
 * state. The init block fetches once; results go into a MutableStateFlow seen as LiveData, and an
 * empty list or a failure posts a no-tyres message instead. saveBike's outcome arrives on the
 * shared bike view model's events, which bikeAndTyreLiveData exposes.
 */
package it.telteto.diablosuperbiker.screen.tyre.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavArgsLazy
import bikeandtyre.BikeAndTyreViewModel
import bikeandtyre.BikeEvent
import app.imagepicker.Event
import app.imagepicker.Result2
import app.network.service.ProfileDataSource
import app.network.service.TyreDataSource
import it.telteto.diablosuperbiker.utils.extension.SavedStateExtensionsNavArgsClosure
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import searchmodel.SearchTyreModelArgs
import searchmodel.SearchModelMessage
import searchmodel.SearchModelMessages
import searchmodel.SearchModelUiState

/**
 * BikeAndTyreViewModel members are forwarded to bikeAndTyreViewModel, so bike and tyre calls made
 * on this view model act on that object.
 */
class SearchModelViewModel(
    val tyreNetworkRepository: TyreDataSource,
    val bikeAndTyreViewModel: BikeAndTyreViewModel,
    savedStateHandle: SavedStateHandle,
    userNetworkRepository: ProfileDataSource
) : ViewModel(), BikeAndTyreViewModel by bikeAndTyreViewModel {

    /**
     * Each write replaces the whole state; stateLiveData re-emits it to the composable.
     */
    private val state = MutableStateFlow(SearchModelUiState())
    val stateLiveData = state.asLiveData()
    val messages = MutableLiveData<Event<SearchModelMessage>>()
    val messageView : LiveData<Event<SearchModelMessage>> = messages
    val bikeAndTyreLiveData: LiveData<Event<BikeEvent>> = bikeAndTyreViewModel.bikeEvents

    val uiState: SearchModelUiState get() = state.value

    /**
     * Lazy: the arguments are read from the saved state handle when the loading coroutine first
     * uses them.
     */
    val navArgs: SearchTyreModelArgs by NavArgsLazy(SearchTyreModelArgs::class, SavedStateExtensionsNavArgsClosure(savedStateHandle))

    init {
        state.value = SearchModelUiState(loading = true)

        viewModelScope.launch {
            state.update {
                it.copy(
                    user = userNetworkRepository.userFlow.value
                )
            }

            // An empty brand name is sent as null.
            val model = tyreNetworkRepository.getTyreModels(navArgs.tyreBrandName.ifEmpty { null }, navArgs.bikeModelId)

            when(model){
                is Result2.Success -> {
                    // An empty list ends like a failure: loading stops and noTyres is posted.
                    if(model.value.models.isEmpty()){
                        state.value = SearchModelUiState(loading = false)
                        messages.postValue(Event(SearchModelMessages.noTyres))
                    }else {
                        val currentBike = bikeAndTyreViewModel.toBikeModel()
                        val frontTyre = currentBike.frontTyre
                        val rearTyre = currentBike.rearTyre

                        // tyres and models both start as the full list; the ipcodes and front size
                        // come from the bike being built and are null where it has no such tyre.
                        state.value = SearchModelUiState(
                            loading = false,
                            searchText = "",
                            frontTyreIpcode = frontTyre?.ipcode,
                            rearTyreIpcode = rearTyre?.ipcode,
                            frontTyreSize = frontTyre?.size,
                            tyres = model.value.models,
                            models = model.value.models
                        )
                    }
                }
                is Result2.Failure -> {
                    state.value = SearchModelUiState(loading = false)
                    messages.postValue(Event(SearchModelMessages.noTyres))
                }
            }
        }
    }

    fun saveBike() {
        viewModelScope.launch {
            // Shows loading before createBike starts.
            state.value = uiState.copy(loading = true)
            bikeAndTyreViewModel.createBike()
        }
    }
}
