/*
 * Backs the bike detail screen by keeping a BikeDetailState in a MutableStateFlow, shown to the UI
 * as LiveData, and posting one-shot BikeDetailEvent values through a MutableLiveData. Construction
 * starts coroutines that load the user's measurement settings and average distances into the
 * state. It then either follows the repository's bike list for an existing bike or builds the
 * state once from the shared bikeAndTyreViewModel's draft when the id argument is -1. Almost every
 * interface member forwards to bikeAndTyreViewModel, where the edits are kept, and a few are also
 * mirrored into this class's state. The delete and image-picker work runs in separate
 * suspend-block classes that write to uiStateFlow and mutableEvents directly, which is why those
 * are internal.
 */
package it.telteto.diablosuperbiker.screen.bike.detail

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import permission.CameraPermissionRepository
import app.imagepicker.Event
import app.imagepicker.Result2
import app.network.service.AvgDistanceSource
import app.network.service.MotorbikeRepository
import app.network.service.ProfileDataSource
import bikeandtyre.BikeAndTyreViewModel
import bikeandtyre.BikeEvent
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.model.BikeModel
import it.telteto.diablosuperbiker.domain.model.ModelModel
import it.telteto.diablosuperbiker.domain.model.TyresModel
import it.telteto.diablosuperbiker.utils.extension.navArgs
import bikedetail.BikeDetailArgs
import bikedetail.BikeDetailEvent
import bikedetail.BikeDetailState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BikeDetailViewModel(
    internal val bikeRepository: MotorbikeRepository,
    internal val bikeAndTyreViewModel: BikeAndTyreViewModel,
    internal val imagePicker: CameraPermissionRepository,
    private val avgDistanceRepository: AvgDistanceSource,
    savedStateHandle: SavedStateHandle,
    userNetworkRepository: ProfileDataSource,
) : ViewModel(), BikeAndTyreViewModel {

    /**
     * Internal so the suspend-block classes can set isLoading and other fields; every write goes
     * through value or update, and the LiveData below sees each one.
     */
    internal val uiStateFlow = MutableStateFlow(BikeDetailState())
    internal val mutableEvents = MutableLiveData<Event<BikeDetailEvent>>()

    val uiState = uiStateFlow.asLiveData()

    val events: LiveData<Event<BikeDetailEvent>> = mutableEvents

    /**
     * Read lazily from the navigation arguments on first use. A null id is not -1, so it takes the
     * repository path in init.
     */
    private val bikeIdArg: Int? by lazy { savedStateHandle.navArgs<BikeDetailArgs>().value.bikeId }
    private val scrollToTyreArg: Boolean by lazy { savedStateHandle.navArgs<BikeDetailArgs>().value.scrollToTyre }

    init {
        viewModelScope.launch {
            bikeAndTyreViewModel.fetchUserMeasurement()
            // Reads userFlow once, after the measurement fetch returns; later changes to userFlow
            // are not copied into the state.
            uiStateFlow.update { it.copy(user = userNetworkRepository.userFlow.value) }
        }
        viewModelScope.launch {
            // A failed request leaves distances as they were, with no event or error shown.
            when (val resultAvgDistance = avgDistanceRepository.getAvgDistance()) {
                is Result2.Success -> {
                    uiStateFlow.update { it.copy(distances = resultAvgDistance.data.distances) }
                }
                is Result2.Failure -> {}
            }
        }
        // -1 stands for a bike that is still being added
        if (bikeIdArg != -1) {
            viewModelScope.launch {
                // Runs for every list the repository emits until viewModelScope is cancelled. Each
                // match rebuilds the state from scratch and keeps only user and distances, so
                // fields not listed, such as bitmap and isLoading, return to their defaults.
                bikeRepository.getMotorbikesFlow().collect { bikes ->
                    val motorbike = bikes.find { it.id == resolveBikeId() }
                    motorbike?.let {
                        // Loads the stored bike into the shared model so that later edits and
                        // updateBike start from it.
                        bikeAndTyreViewModel.setBike(motorbike)
                        uiStateFlow.update { current ->
                            BikeDetailState(
                                bike = motorbike,
                                imageUrl = motorbike.motorbikeImgUrl,
                                scrollToTyre = scrollToTyreArg,
                                measurementSystem = bikeAndTyreViewModel.measurementSystem,
                                user = current.user,
                                distances = current.distances
                            )
                        }
                    }
                }
            }
        } else {
            // New-bike path: the state is set once and synchronously from the draft, including its
            // photo, and it scrolls to the tyres.
            val bike = bikeAndTyreViewModel.toBikeModel()
            uiStateFlow.value = BikeDetailState(
                bike = bike,
                bitmap = bikeAndTyreViewModel.photo,
                imageUrl = bike.motorbikeImgUrl,
                scrollToTyre = true,
                measurementSystem = bikeAndTyreViewModel.measurementSystem
            )
        }
    }

    internal fun currentState() = uiStateFlow.value

    /**
     * Example: an argument of 7 gives 7, while an argument of -1 gives whatever id the shared
     * draft currently holds.
     */
    internal fun resolveBikeId() = if (bikeIdArg == -1)
        bikeAndTyreViewModel.toBikeModel().id else bikeIdArg

    fun openImagePicker() {
        viewModelScope.launch(block = BikeDetailViewModelOpenImagePickerClosure(this))
    }

    fun setFavourite() {
        // Does nothing when no bike is loaded.
        val bike = currentState().bike ?: return
        // Both the state and the shared model get the flip of the same captured value; for
        // example, favorite false sets true in both.
        uiStateFlow.value = currentState().copy(bike = bike.copy(favorite = !bike.favorite))
        setFavorite(!bike.favorite)
    }

    fun showSaveEvent() {
        // Setting value on MutableLiveData must happen on the main thread.
        mutableEvents.value = Event(BikeDetailEvent.GoToTyreSelection)
    }

    fun saveBike() {
        viewModelScope.launch {
            // This method sets isLoading but never clears it.
            uiStateFlow.value = currentState().copy(isLoading = true)
            // Creates only when the resolved id is -1; with an argument of -1 but a draft that
            // already has an id, it updates instead, passing false for isPhotoChanged.
            if (resolveBikeId() == -1) bikeAndTyreViewModel.createBike()
            else
                bikeAndTyreViewModel.updateBike(false)
        }
    }

    /**
     * From here on, interface members forward to bikeAndTyreViewModel; only setNotes also changes
     * this class's state.
     */
    override fun setFavorite(isFavorite: Boolean) {
        bikeAndTyreViewModel.setFavorite(isFavorite)
    }

    override val measurementSystem: MeasurementSystem
        get() = bikeAndTyreViewModel.measurementSystem

    override val isCustomized: Boolean
        get() = bikeAndTyreViewModel.isCustomized

    override suspend fun softDeleteBike() {
        bikeAndTyreViewModel.softDeleteBike()
    }

    override fun setNickname(value: String) {
        bikeAndTyreViewModel.setNickname(value)
    }

    override fun setModel(model: ModelModel) {
        bikeAndTyreViewModel.setModel(model)
    }

    override fun setBrand(id: Int, brandName: String) {
        bikeAndTyreViewModel.setBrand(id, brandName)
    }

    override fun setTyres(tyresModel: TyresModel) {
        bikeAndTyreViewModel.setTyres(tyresModel)
    }

    override suspend fun createBike() {
        bikeAndTyreViewModel.createBike()
    }

    override val bikeEvents: LiveData<Event<BikeEvent>>
        get() = bikeAndTyreViewModel.bikeEvents

    override fun setNotes(value: String) {
        // Mirrors the notes into the shown bike first; when no bike is loaded the bike stays null
        // and only the shared model changes.
        uiStateFlow.update { it.copy(bike = it.bike?.copy(notes = value)) }
        bikeAndTyreViewModel.setNotes(value)
    }

    override fun setTravelledDistance(value: String?) {
        bikeAndTyreViewModel.setTravelledDistance(value)
    }

    override fun setTyreBrand(value: String) {
        bikeAndTyreViewModel.setTyreBrand(value)
    }

    override fun toBikeModel(): BikeModel {
        return bikeAndTyreViewModel.toBikeModel()
    }

    override val name: String?
        get() = bikeAndTyreViewModel.name

    override fun setBike(model: BikeModel) {
        bikeAndTyreViewModel.setBike(model)
    }

    override fun setFrontTyreBrand(value: String) {
        bikeAndTyreViewModel.setFrontTyreBrand(value)
    }

    override suspend fun updateBike(isPhotoChanged: Boolean) {
        bikeAndTyreViewModel.updateBike(isPhotoChanged)
    }

    override fun setPhoto(bitmap: Bitmap?, fileName: String?) {
        bikeAndTyreViewModel.setPhoto(bitmap, fileName)
    }

    override val modelId: Int
        get() = bikeAndTyreViewModel.modelId

    override val photo: Bitmap?
        get() = bikeAndTyreViewModel.photo

    override suspend fun fetchUserMeasurement() {
        bikeAndTyreViewModel.fetchUserMeasurement()
    }

    override var isEnabled: Boolean
        get() = bikeAndTyreViewModel.isEnabled
        set(isLoading) {
            // The setter's argument, named isLoading, is passed on unchanged as isEnabled.
            bikeAndTyreViewModel.isEnabled = isLoading
        }

}
