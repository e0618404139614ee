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
import common.Result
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
    private val bikeAndTyreViewModel: BikeAndTyreViewModel,
    internal val imagePicker: CameraPermissionRepository,
    private val avgDistanceRepository: AvgDistanceSource,
    savedStateHandle: SavedStateHandle,
    userNetworkRepository: ProfileDataSource,
) : ViewModel(), BikeAndTyreViewModel {

    internal val uiStateFlow = MutableStateFlow(BikeDetailState())
    internal val mutableEvents = MutableLiveData<Event<BikeDetailEvent>>()

    val uiState = uiStateFlow.asLiveData()

    val events: LiveData<Event<BikeDetailEvent>> = mutableEvents

    private val bikeIdArg: Int? by lazy { savedStateHandle.navArgs<BikeDetailArgs>().bikeId }
    private val scrollToTyreArg: Boolean by lazy { savedStateHandle.navArgs<BikeDetailArgs>().scrollToTyre }

    init {
        viewModelScope.launch {
            bikeAndTyreViewModel.loadBike()
            uiStateFlow.update { it.copy(user = userNetworkRepository.getUserFlow().value) }
        }
        viewModelScope.launch {
            when (val resultAvgDistance = avgDistanceRepository.getAvgDistance()) {
                is Result.Success -> {
                    uiStateFlow.update { it.copy(distances = resultAvgDistance.data.distances) }
                }
                is Result.Failure -> {}
            }
        }
        // -1 stands for a bike that is still being added
        if (bikeIdArg != -1) {
            viewModelScope.launch {
                bikeRepository.getMotorbikesFlow().collect { bikes ->
                    val motorbike = bikes.find { it.id == resolveBikeId() }
                    motorbike?.let {
                        bikeAndTyreViewModel.setBike(motorbike)
                        uiStateFlow.value = BikeDetailState(
                            bike = motorbike,
                            imageUrl = motorbike.motorbikeImgUrl,
                            scrollToTyre = scrollToTyreArg,
                            measurementSystem = bikeAndTyreViewModel.getMeasurementSystem()
                        )
                    }
                }
            }
        } else {
            val bike = bikeAndTyreViewModel.getBike()
            uiStateFlow.value = BikeDetailState(
                bike = bike,
                bitmap = bikeAndTyreViewModel.getPhoto(),
                imageUrl = bike.motorbikeImgUrl,
                scrollToTyre = true,
                measurementSystem = bikeAndTyreViewModel.getMeasurementSystem()
            )
        }
    }

    internal fun currentState() = uiStateFlow.value

    private fun resolveBikeId() = if (bikeIdArg == -1)
        bikeAndTyreViewModel.getBike().id else bikeIdArg

    fun saveBike() {
        viewModelScope.launch {
            uiStateFlow.value = currentState().copy(isLoading = true)
            if (resolveBikeId() == -1) bikeAndTyreViewModel.addBike()
            else
                bikeAndTyreViewModel.updateBike(false)
        }
    }

    override fun setFavorite(isFavorite: Boolean) {
        bikeAndTyreViewModel.setFavorite(isFavorite)
    }

    override fun getMeasurementSystem(): MeasurementSystem {
        return bikeAndTyreViewModel.getMeasurementSystem()
    }

    override fun isFavorite(): Boolean {
        return bikeAndTyreViewModel.isFavorite()
    }

    override suspend fun refreshTyres() {
        bikeAndTyreViewModel.refreshTyres()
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

    override suspend fun addBike() {
        bikeAndTyreViewModel.addBike()
    }

    override fun getBikeEvents(): LiveData<Event<BikeEvent>> {
        return bikeAndTyreViewModel.getBikeEvents()
    }

    override fun setNotes(value: String) {
        bikeAndTyreViewModel.setNotes(value)
    }

    override fun setRearTyre(tyre: String?) {
        bikeAndTyreViewModel.setRearTyre(tyre)
    }

    override fun setUsageType(value: String) {
        bikeAndTyreViewModel.setUsageType(value)
    }

    override fun getBike(): BikeModel {
        return bikeAndTyreViewModel.getBike()
    }

    override fun getNickname(): String? {
        return bikeAndTyreViewModel.getNickname()
    }

    override fun setBike(bike: BikeModel?) {
        bikeAndTyreViewModel.setBike(bike)
    }

    override fun setMotorbikeName(value: String) {
        bikeAndTyreViewModel.setMotorbikeName(value)
    }

    override suspend fun updateBike(isPhotoChanged: Boolean) {
        bikeAndTyreViewModel.updateBike(isPhotoChanged)
    }

    override fun setPhoto(bitmap: Bitmap?, fileName: String?) {
        bikeAndTyreViewModel.setPhoto(bitmap, fileName)
    }

    override fun getBikeId(): Int {
        return bikeAndTyreViewModel.getBikeId()
    }

    override fun getPhoto(): Bitmap? {
        return bikeAndTyreViewModel.getPhoto()
    }

    override suspend fun loadBike() {
        bikeAndTyreViewModel.loadBike()
    }

    override fun setLoading(isLoading: Boolean) {
        bikeAndTyreViewModel.setLoading(isLoading)
    }

    override fun isSaveEnabled(): Boolean {
        return bikeAndTyreViewModel.isSaveEnabled()
    }

}
