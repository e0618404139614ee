/*
 * Fetches tracks near a coordinate from the track API and keeps the latest mapped list in a state
 * flow for observers. A caller runs updateLocation, which replaces the list only on success.
 * getLocationFlow hands out that same flow, so collectors start with an empty list and then see
 * each newly fetched one.
 */
package it.telteto.diablosuperbiker.network.repository

import app.imagepicker.Result2
import app.network.service.LocationDataSource
import app.network.service.TrackApi
import it.telteto.diablosuperbiker.domain.model.TrackModel
import it.telteto.diablosuperbiker.network.model.TrackResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class TrackNetworkRepositoryImpl(
    private val client: TrackApi
) : LocationDataSource {

    /**
     * Starts empty and is replaced whole on each successful fetch, never merged with the earlier
     * list.
     */
    private val tracksState = MutableStateFlow<List<TrackModel>>(emptyList())

    override suspend fun updateLocation(latitude: Double, longitude: Double): Result2<Unit> {
        when (val result = client.getTracks(latitude, longitude)) {
            is Result2.Failure -> {
                // On failure the list already held stays as it was, and the failure goes back to
                // the caller unchanged.
                return result
            }

            is Result2.Success<Array<TrackResponse>> -> {
                tracksState.value = result.value.map { response ->
                    response.run {
                        // Null response fields get defaults (id -1, altitude and coordinates 0.0,
                        // text empty, flags false); only the image URL may stay null.
                        TrackModel(
                            id = id ?: -1,
                            altitude = altitude ?: 0.0,
                            city = city ?: "",
                            countryCode = countryCode ?: "",
                            latitude = this.latitude ?: 0.0,
                            longitude = this.longitude ?: 0.0,
                            name = name ?: "",
                            officialSbkTrack = officialSbkTrack ?: false,
                            isPublic = isPublic ?: false,
                            trackImgUrl = trackImgUrl
                        )
                    }
                }
            }
        }

        return Result2.Success(Unit)
    }

    override fun getLocationFlow(): StateFlow<List<TrackModel>> {
        return tracksState
    }

}
