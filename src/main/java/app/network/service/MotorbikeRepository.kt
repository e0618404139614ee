/*
 * Repository contract for the user's motorbikes. refreshMotorbikes returns only Result2 of Unit,
 * and the current list is read from getMotorbikesFlow. Adding a bike yields an Int result. The
 * photo, delete and update calls each take an Int bike id.
 */
package app.network.service

import android.graphics.Bitmap
import app.imagepicker.Result2
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem
import it.telteto.diablosuperbiker.domain.model.BikeModel
import kotlinx.coroutines.flow.StateFlow

interface MotorbikeRepository {
    suspend fun refreshMotorbikes(): Result2<Unit>

    /**
     * travelledDistance arrives as nullable text alongside measurementSystem. The interface fixes
     * no unit or number format.
     */
    suspend fun addMotorbike(
        motorbikeId: Int?,
        nickname: String,
        travelledDistance: String?,
        isFavourite: Boolean,
        notes: String,
        measurementSystem: MeasurementSystem,
        modelCountry: String?,
    ): Result2<Int>

    suspend fun uploadMotorbikePhoto(bikeId: Int, photo: Bitmap): Result2<Unit>

    suspend fun deleteMotorbike(bikeId: Int): Result2<Unit>

    /**
     * Unlike addMotorbike, update takes the record id plus tyre brand, code and size fields and a
     * showTyresPressure flag, but no modelCountry.
     */
    suspend fun updateMotorbike(
        id: Int,
        motorbikeId: Int?,
        nickname: String,
        travelledDistance: String?,
        isFavourite: Boolean,
        notes: String,
        measurementSystem: MeasurementSystem,
        frontTyreBrand: String?,
        frontTyreCode: String?,
        rearTyreCode: String?,
        frontTyreSize: String?,
        rearTyreSize: String?,
        showTyresPressure: Boolean,
    ): Result2<Unit>

    fun getMotorbikesFlow(): StateFlow<List<BikeModel>>
}
