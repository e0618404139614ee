/*
 * Keeps an in-memory list of the user's motorbikes in sync with the remote motorbike API and
 * exposes it as a read-only state flow. refreshMotorbikes fetches the list, fills every missing
 * response field with a default and replaces the whole flow value. deleteMotorbike,
 * updateMotorbike and uploadMotorbikePhoto call refreshMotorbikes after a successful call, so
 * observers see the server's state. addMotorbike only returns the new id and leaves the list as it
 * is. Free-text distances are parsed to numbers before they are sent.
 */
package it.telteto.diablosuperbiker.network.repository

import android.graphics.Bitmap

import app.imagepicker.Result2
import app.imagepicker.Result2.Failure
import app.imagepicker.Result2.Success
import app.imagepicker.map

import app.network.service.MotorbikeApi
import app.network.service.MotorbikeRepository

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import it.telteto.diablosuperbiker.domain.entity.LengthMeasure
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.entity.UsageType
import it.telteto.diablosuperbiker.domain.entity.VolumeMeasure
import it.telteto.diablosuperbiker.domain.model.BikeModel
import it.telteto.diablosuperbiker.domain.model.CylinderModel
import it.telteto.diablosuperbiker.domain.model.ExtendedModelModel
import it.telteto.diablosuperbiker.domain.model.TravelledDistanceModel
import it.telteto.diablosuperbiker.network.model.CreateBikeRequest
import it.telteto.diablosuperbiker.network.model.PutBikeRequest
import it.telteto.diablosuperbiker.network.model.TravelledDistanceRequest

import java.io.ByteArrayOutputStream

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class BikeNetworkRepositoryImpl(
    private val client: MotorbikeApi
) : MotorbikeRepository {
    /**
     * Backing store for the list; it starts empty, so collectors get an empty list until the first
     * refresh publishes data.
     */
    private val bikes = MutableStateFlow<List<BikeModel>>(emptyList())
    /**
     * Read-only view handed out by getMotorbikesFlow, so only this class can write the list.
     */
    private val bikesFlow = bikes.asStateFlow()


    override fun getMotorbikesFlow() = bikesFlow

    /**
     * The assignment sits inside the map lambda, so the flow is replaced only when that lambda
     * runs, and the mapped value is Unit. A null results field publishes an empty list rather than
     * leaving the old entries in place.
     */
    override suspend fun refreshMotorbikes() =
        client.getMotorbikes().map { response ->
            bikes.value = response.results?.map { bikeResponse ->
                val model = bikeResponse.motorbikeModel
                // Every missing field gets a fixed default: ids and years become 0, strings become
                // empty, the cylinder becomes 0.0 CC, the distance becomes 0.0 kilometres and the
                // usage becomes ALL. Tyres stay null when absent.
                val cylinder = model?.cylinder
                BikeModel(
                    id = bikeResponse.id ?: 0,
                    favorite = bikeResponse.favorite ?: false,
                    motorbikeImgUrl = bikeResponse.motorbikeImgUrl ?: "",
                    motorbikeModel = ExtendedModelModel(
                        id = model?.id ?: 0,
                        brand = model?.brand ?: "",
                        model = model?.model ?: "",
                        manufacturingYearFrom = model?.manufacturingYearFrom ?: 0,
                        manufacturingYearTo = model?.manufacturingYearTo ?: 0,
                        cylinder = CylinderModel(
                            unit = cylinder?.unit ?: VolumeMeasure.CC,
                            value = cylinder?.value ?: 0.0,
                        )
                    ),
                    usageType = bikeResponse.usageType ?: UsageType.ALL,
                    travelledDistance = TravelledDistanceModel(
                        unit = bikeResponse.travelledDistance?.unit ?: LengthMeasure.KILOMETRE,
                        value = bikeResponse.travelledDistance?.value ?: 0.0
                    ),
                    notes = bikeResponse.notes ?: "",
                    frontTyre = bikeResponse.frontTyre?.toTyreModel(null),
                    rearTyre = bikeResponse.rearTyre?.toTyreModel(null),
                    nickname = bikeResponse.nickname ?: ""
                )
            } ?: emptyList()
        }

    override suspend fun addMotorbike(
        id: Int?,
        nickname: String,
        travelledDistance: String?,
        favorite: Boolean,
        notes: String,
        measurementSystem: MeasurementSystem,
        countryCode: String?
    ): Result2<Int> {
        val distance = travelledDistance?.toDoubleOrNull()
        // Usage type is always sent as ROAD, and the result is mapped to the id of the created
        // bike.
        return client.createMotorbike(
            body = CreateBikeRequest(
                motorbikeModelId = id,
                nickname = nickname,
                notes = notes,
                motorbikeCountryCode = countryCode,
                favorite = favorite,
                travelledDistance = distance?.let {
                    // The unit comes from the caller's measurement system, not from the text, so
                    // the parsed number is sent unchanged.
                    TravelledDistanceRequest(
                        unit = measurementSystem.toLengthMeasure(),
                        value = it
                    )
                },
                usageType = UsageType.ROAD
            )
        ).map { bikeResponse ->
            bikeResponse.id
        }
    }


    /**
     * also hands back the delete result itself; the refresh triggered on success finishes before
     * returning, and its own outcome is dropped.
     */
    override suspend fun deleteMotorbike(id: Int): Result2<Unit> =
        client.deleteMotorbike(id).also { result ->
            when (result) {
                is Success -> refreshMotorbikes()
                is Failure -> {}
            }
        }

    override suspend fun updateMotorbike(
        motorbikeId: Int,
        modelId: Int?,
        nickname: String,
        travelledDistance: String?,
        favorite: Boolean,
        notes: String,
        measurementSystem: MeasurementSystem,
        tyreBrand: String?,
        frontTyreModelIpcode: String?,
        rearTyreModelIpcode: String?,
        frontTyreSize: String?,
        rearTyreSize: String?,
        setAsHidden: Boolean
    ): Result2<Unit> {
        // Parsed as in addMotorbike, so unparsable text leaves travelledDistance null in the
        // request.
        val distance = travelledDistance?.toDoubleOrNull()
        // Tyre fields are passed through unchanged and may be null; on success the list is
        // refreshed before the update result is returned.
        return client.updateMotorbike(
            motorbikeId = motorbikeId, body = PutBikeRequest(
                motorbikeModelId = modelId,
                nickname = nickname,
                notes = notes,
                favorite = favorite,
                travelledDistance = distance?.let {
                    TravelledDistanceRequest(
                        unit = measurementSystem.toLengthMeasure(),
                        value = it
                    )
                },
                usageType = UsageType.ROAD,
                frontTyreSize = frontTyreSize,
                rearTyreSize = rearTyreSize,
                tyreBrand = tyreBrand,
                frontTyreModelIpcode = frontTyreModelIpcode,
                rearTyreModelIpcode = rearTyreModelIpcode,
                hidden = setAsHidden
            )
        ).also { result ->
            when (result) {
                is Success -> refreshMotorbikes()
                is Failure -> {}
            }
        }
    }

    override suspend fun uploadMotorbikePhoto(id: Int, bitmap: Bitmap): Result2<Unit> {
        // The bitmap is encoded as JPEG at quality 70 into memory, and the whole byte array
        // becomes the request body.
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream)
        val byteArray = stream.toByteArray()
        val requestBody: RequestBody = byteArray.toRequestBody("image/*".toMediaTypeOrNull(), 0, byteArray.size)
         // The multipart part is named "photo.jpg" and has a null file name.
         val response = client.uploadMotorbikePhoto(id, MultipartBody.Part.createFormData("photo.jpg", null, requestBody))
        // The list is refreshed only after a successful upload so that it reflects the server; the
        // upload result is returned either way.
        when(response) {
            is Success -> refreshMotorbikes()
            is Failure -> {}
        }
        return response
    }
}
