package app.network.service

import android.graphics.Bitmap
import app.imagepicker.Result2
import it.telteto.diablosuperbiker.domain.entity.MeasurementSystem

interface MotorbikeRepository {
    suspend fun refreshMotorbikes(): Result2<Unit>

    suspend fun addMotorbike(
        brandId: Int?,
        model: String,
        nickName: String,
        isMainBike: Boolean,
        bikeUsage: String,
        measurementSystem: MeasurementSystem,
        tyreTemperature: String,
    ): Result2<Int>

    suspend fun uploadMotorbikePhoto(bikeId: Int, photo: Bitmap): Result2<Unit>

    suspend fun deleteMotorbike(bikeId: Int): Result2<Unit>

    suspend fun updateMotorbike(
        motorbikeId: Int,
        brandId: Int?,
        model: String,
        nickName: String,
        isMainBike: Boolean,
        bikeUsage: String,
        measurementSystem: MeasurementSystem,
        tyreTemperature: String,
        frontTyre: String?,
        rearTyre: String?,
        carcass: String?,
        distance: String?,
        isHidden: Boolean,
    ): Result2<Unit>

    fun getMotorbikesFlow(): kotlinx.coroutines.flow.n
}
