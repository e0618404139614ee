/*
 * Declares the bike data operations as suspend functions, plus one observable read. The parameters
 * and return types use the entity classes as they stand.
 */
package app.selvitro

import app.entity.BikeEntity
import app.entity.LapEntity
import app.entity.LocationDetailEntity
import app.entity.SessionDetailEntity
import app.entity.SessionDetailResult
import app.entity.SessionState
import kotlinx.coroutines.flow.Flow

interface MotorbikeDao {

    /**
     * This is the only member that is not suspend: it returns a Flow, which the caller collects.
     */
    fun observeBike(id: Long): Flow<SessionState?>

    suspend fun getBike(id: Long): SessionDetailResult?

    suspend fun isBikeFavorite(bikeId: Long): Boolean?

    suspend fun insertBike(bike: BikeEntity)

    /**
     * Takes a nullable URL, so callers may pass null.
     */
    suspend fun updateBikeImageUrl(id: Long, motorbikeImgUrl: String?)

    suspend fun deleteBike(id: Long)

    suspend fun insertBikeLaps(bikeLaps: List<LapEntity>)

    suspend fun insertBikes(bikes: List<LocationDetailEntity>)

    suspend fun updateNickname(id: Long, nickname: String?)

    suspend fun updateBrand(id: Long, brand: String?)

    suspend fun updateBikeSettings(bike: SessionDetailEntity)

    suspend fun getMotorbikeImageUrl(id: Long): String?

}
