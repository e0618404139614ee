/*
 * Holds the editing state of one motorbike and its tyres in a single MutableStateFlow, and turns
 * that state into repository calls that create or update the bike. Setters replace the state with
 * a modified copy, and most also mark it customized. createBike adds the bike and stores the
 * returned id, then calls updateBike(false), which sends the full details and, on success, uploads
 * the photo through saveBikePhoto. Outcomes reach the UI as one-shot events on bikeEvents, and the
 * state is reset after errors and after the photo step. fetchUserMeasurement keeps the measurement
 * system in step with the user profile.
 */
package it.telteto.diablosuperbiker.screen.bike

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import bikeandtyre.BikeAndTyreState
import bikeandtyre.BikeAndTyreViewModel
import bikeandtyre.BikeEvent
import bikeandtyre.ErrorEvent
import bikeandtyre.SuccessEvent
import bikeandtyre.UpdatedEvent
import app.imagepicker.Event
import app.imagepicker.Result2
import app.network.service.MotorbikeRepository
import app.network.service.ProfileDataSource
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.domain.entity.VolumeMeasure
import it.telteto.diablosuperbiker.domain.model.BikeModel
import it.telteto.diablosuperbiker.domain.model.CylinderModel
import it.telteto.diablosuperbiker.domain.model.ExtendedModelModel
import it.telteto.diablosuperbiker.domain.model.ModelModel
import it.telteto.diablosuperbiker.domain.model.TravelledDistanceModel
import it.telteto.diablosuperbiker.domain.model.TyresModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

class BikeAndTyreViewModelImpl(
    private val userRepository: ProfileDataSource,
    private val bikeRepository: MotorbikeRepository
) : BikeAndTyreViewModel {

    val stateFlow = MutableStateFlow(BikeAndTyreState())
    /**
     * Each read returns the flow's current value, so the suspending methods copy it into a local
     * first and work on one snapshot across their network calls.
     */
    private val state: BikeAndTyreState get() = stateFlow.value

    override val measurementSystem: MeasurementSystem
        get() = state.measurementSystem

    override val isCustomized: Boolean
        get() = state.isCustomized

    private val eventsLiveData = MutableLiveData<Event<BikeEvent>>()
    override val bikeEvents: LiveData<Event<BikeEvent>> get() = eventsLiveData

    override val name: String? get() = state.brandName
    /**
     * Returns -1 while no model has been chosen.
     */
    override val modelId get() = state.model?.id ?: -1
    override val photo get() = state.photo

    override var isEnabled = false

    init {
        stateFlow.asLiveData()
    }

    /**
     * Missing fields fall back to -1, empty strings or zero. The distance string is parsed, so
     * "12.5" becomes 12.5, and null or "abc" becomes 0.0. The unit comes from the current
     * measurement system, and usageType is always ALL.
     */
    override fun toBikeModel() = state.run {
        BikeModel(
            id = id ?: -1,
            favorite = favorite,
            motorbikeImgUrl = photoUrl ?: "",
            motorbikeModel = ExtendedModelModel(
                id = model?.id ?: -1,
                brand = brandName ?: "",
                model = model?.name ?: "",
                manufacturingYearFrom = model?.yearFrom ?: 0,
                manufacturingYearTo = model?.yearTo ?: 0,
                cylinder = CylinderModel(unit = VolumeMeasure.CC, value = model?.cylinder?.toDouble() ?: 0.0)
            ),
            nickname = nickname,
            notes = notes,
            rearTyre = tyres?.rearTyre,
            frontTyre = tyres?.frontTyre,
            travelledDistance = TravelledDistanceModel(
                value = travelledDistance?.toDoubleOrNull() ?: 0.0,
                unit = measurementSystem.toLengthMeasure()),
            usageType = UsageType.ALL
        )
    }

    override fun setFavorite(favorite: Boolean) {
        stateFlow.value = state.copy(
            favorite = favorite,
            isCustomized = true
        )
    }

    /**
     * Replaces everything with defaults, including the photo and the measurement system loaded
     * from the profile.
     */
    private fun resetState() {
        stateFlow.value = BikeAndTyreState()
    }

    override suspend fun updateBike(showUpdated: Boolean) {
        val bikeState = state
        // With no tyres chosen there is no brand. With tyres but a null or empty tyreBrand, the
        // front tyre's own brand is used instead.
        val selectedTyreBrand: String? = bikeState.run {
            if (tyres == null) {
                null
            } else if (tyreBrand.isNullOrEmpty()) {
                toBikeModel().frontTyre?.brand
            } else {
                tyreBrand
            }
        }

        // Without an id nothing is sent: the state is reset and no event is emitted.
        bikeState.id?.let { bikeId ->
            // Tyre codes are sent when a tyre brand is known, tyre sizes otherwise
            val response = bikeRepository.updateMotorbike(
                id = bikeId,
                motorbikeId = bikeState.model?.id,
                nickname = bikeState.nickname,
                travelledDistance = bikeState.travelledDistance,
                isFavourite = bikeState.favorite,
                notes = bikeState.notes,
                measurementSystem = bikeState.measurementSystem,
                frontTyreBrand = selectedTyreBrand,
                frontTyreCode = if (!selectedTyreBrand.isNullOrEmpty()) bikeState.tyres?.frontTyre?.ipcode?.takeIf { it.isNotEmpty() } else null,
                rearTyreCode = if (!selectedTyreBrand.isNullOrEmpty()) bikeState.tyres?.rearTyre?.ipcode?.takeIf { it.isNotEmpty() } else null,
                frontTyreSize = if (selectedTyreBrand.isNullOrEmpty()) bikeState.tyres?.frontTyre?.size else null,
                rearTyreSize = if (selectedTyreBrand.isNullOrEmpty()) bikeState.tyres?.rearTyre?.size else null,
                showTyresPressure = showUpdated
            )
            // Writes back the snapshot taken before the call, so setter changes made while the
            // request was pending are replaced.
            if (response is Result2.Success) {
                stateFlow.value = bikeState.copy(id = bikeId)
                // With showUpdated the flow ends here with UpdatedEvent. Otherwise saveBikePhoto
                // runs and emits the final event.
                if (showUpdated) {
                    eventsLiveData.setValue(Event(UpdatedEvent))
                } else {
                    saveBikePhoto(bikeId)
                }
            } else {
                resetState()
                eventsLiveData.setValue(Event(ErrorEvent))
            }
        } ?: run {
            resetState()
        }
    }

    /**
     * Creation sends no tyre data. The tyres and the photo go out through the updateBike(false)
     * call that follows a successful add.
     */
    override suspend fun createBike() {
        val bikeState = state
        val response = bikeRepository.addMotorbike(
            motorbikeId = bikeState.model?.id,
            nickname = bikeState.nickname,
            travelledDistance = bikeState.travelledDistance,
            isFavourite = bikeState.favorite,
            notes = bikeState.notes,
            measurementSystem = bikeState.measurementSystem,
            modelCountry = bikeState.model?.countryCode
        )

        if (response is Result2.Success) {
            // Assumes the repository returns the new id as an Int; any other type throws here.
            val bikeId = response.value as Int
            stateFlow.value = bikeState.copy(id = bikeId)
            // The id must be stored before this call, because updateBike does nothing but reset
            // when the id is null.
            updateBike(false)
        } else {
            resetState()
            eventsLiveData.setValue(Event(ErrorEvent))
        }
    }


    /**
     * The bitmap is what saveBikePhoto uploads, while photoUrl feeds motorbikeImgUrl in
     * toBikeModel.
     */
    override fun setPhoto(bitmap: Bitmap?, photoUrl: String?) {
        stateFlow.value = state.copy(
            photo = bitmap,
            photoUrl = photoUrl,
            isCustomized = true
        )
    }

    override fun setModel(model: ModelModel) {
        stateFlow.value = state.copy(
            model = model,
            isCustomized = true
        )
    }

    override fun setTyreBrand(value: String) {
        stateFlow.value = state.copy(
            tyreBrand = value,
            isCustomized = true
        )
    }

    /**
     * Unlike the other setters, this leaves isCustomized unchanged, and updateBike reads
     * tyreBrand, not this field.
     */
    override fun setFrontTyreBrand(value: String) {
        stateFlow.value = state.copy(
            frontTyreBrand = value
        )
    }

    /**
     * The model and tyres depend on the brand, so they are cleared along with the id. Until
     * setBike or createBike sets a new id, updateBike only resets the state.
     */
    override fun setBrand(brandId: Int, brandName: String) {
        stateFlow.value = state.copy(
            id = null,
            brandId = brandId,
            brandName = brandName,
            model = null,
            frontTyreBrand = null,
            tyreBrand = null,
            tyres = null
        )
    }

    /**
     * Builds a fresh state from the loaded bike, so isCustomized returns to its default. Only the
     * current photo bitmap and measurement system carry over. The cylinder is truncated, so 649.9
     * becomes 649, and a distance of 1200.0 is stored as "1200.0".
     */
    override fun setBike(model: BikeModel) {
        val photo = state.photo
        stateFlow.value = BikeAndTyreState(
            id = model.id,
            brandName = model.motorbikeModel.brand,
            model = ModelModel(
                model.motorbikeModel.id,
                model.motorbikeModel.model,
                model.motorbikeModel.manufacturingYearFrom,
                null,
                model.motorbikeModel.manufacturingYearTo,
                model.motorbikeModel.cylinder.value.toInt(),
                null
            ),
            favorite = model.favorite,
            nickname = model.nickname,
            travelledDistance = model.travelledDistance.value.toString(),
            notes = model.notes,
            photoUrl = model.motorbikeImgUrl,
            measurementSystem = state.measurementSystem,
            frontTyreBrand = model.frontTyre?.brand,
            tyres = TyresModel(
                brand = model.motorbikeModel.brand,
                frontTyre = model.frontTyre,
                rearTyre = model.rearTyre
            )
        ).copy(
            photo = photo
        )
    }

    override fun setNickname(value: String) {
        stateFlow.value = state.copy(
            nickname = value,
            isCustomized = true
        )
    }

    /**
     * A null distance is allowed; toBikeModel then reports 0.0.
     */
    override fun setTravelledDistance(value: String?) {
        stateFlow.value = state.copy(
            travelledDistance = value,
            isCustomized = true
        )
    }

    override fun setNotes(value: String) {
        stateFlow.value = state.copy(
            notes = value,
            isCustomized = true
        )
    }

    override fun setTyres(tyresModel: TyresModel) {
        stateFlow.value = state.copy(
            tyres = tyresModel,
            isCustomized = true
        )
    }

    /**
     * Sends the same update request as updateBike with showTyresPressure set to true, and on
     * success emits UpdatedEvent rather than uploading the photo.
     */
    override suspend fun softDeleteBike() {
        updateBike(true)
    }

    /**
     * The state is reset before the event is emitted in every branch, so observers reacting to the
     * event already see a cleared form. With no bitmap, success is reported without an upload.
     */
    private suspend fun saveBikePhoto(id: Int) {
        val photo = state.photo
        if (photo == null) {
            resetState()
            eventsLiveData.setValue(Event(SuccessEvent))
        } else {
            val response = bikeRepository.uploadMotorbikePhoto(id, photo)
            resetState()
            if (response is Result2.Success) {
                eventsLiveData.setValue(Event(SuccessEvent))
            } else {
                eventsLiveData.setValue(Event(ErrorEvent))
            }
        }
    }

    override suspend fun fetchUserMeasurement() {
        // collectLatest suspends for as long as userFlow keeps emitting, so the caller should run
        // this in its own coroutine. A user without settings falls back to METRIC.
        userRepository.userFlow.collectLatest { user ->
            stateFlow.value = state.copy(
                measurementSystem = user.settings?.measurementSystem ?: MeasurementSystem.METRIC
            )
        }
    }

}
