/*
 * Looks up tracks from a coordinate sent as fromLatitude and fromLongitude query values. The
 * response is decoded as an array of TrackResponse.
 */
package app.network.service

import app.imagepicker.Result2
import it.telteto.diablosuperbiker.network.model.TrackResponse
import retrofit2.http.GET
import retrofit2.http.Query

internal interface TrackApi {
    @GET("main/api/v1/tracks")
    suspend fun getTracks(
        @Query("fromLatitude") fromLatitude: Double,
        @Query("fromLongitude") fromLongitude: Double,
    ): Result2<Array<TrackResponse>>
}
