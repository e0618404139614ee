/*
 * updateLocation takes a coordinate pair and returns only Result2 of Unit, while track lists are
 * read separately through getLocationFlow.
 */
package app.network.service

import app.imagepicker.Result2
import it.telteto.diablosuperbiker.domain.model.TrackModel
import kotlinx.coroutines.flow.StateFlow

interface LocationDataSource {
    suspend fun updateLocation(lat: Double, lon: Double): Result2<Unit>
    fun getLocationFlow(): StateFlow<List<TrackModel>>
}
