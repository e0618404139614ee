package app.selvitro

import app.entity.BikeDetails
import app.entity.BikeEntity
import app.entity.BikeSettings
import kotlinx.coroutines.flow.Flow

interface MotorbikeDao {

    fun observeBike(id: Long): Flow<BikeEntity?>

    suspend fun getBike(id: Long): BikeDetails?

    suspend fun isBikeFavorite(bikeId: Long): Boolean

    suspend fun insertBike(bike: BikeEntity)

    suspend fun updateBikeImageUrl(id: Long, motorbikeImgUrl: String)

    suspend fun deleteBike(id: Long)

    suspend fun deleteBikes(ids: ArrayList<Long>)

    suspend fun insertBikes(bikes: ArrayList<BikeEntity>)

    suspend fun updateNickname(id: Long, nickname: String)

    suspend fun updateBrand(id: Long, brand: String)

    suspend fun updateBikeSettings(bike: BikeSettings)

    suspend fun getMotorbikeImageUrl(id: Long): String?

}
