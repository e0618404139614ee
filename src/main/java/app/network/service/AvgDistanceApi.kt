/*
 * Retrofit endpoint that fetches the motorbike average-distance fields with one GET that takes no
 * parameters.
 */
package app.network.service

import app.imagepicker.Result2
import it.telteto.diablosuperbiker.network.model.AvgDistanceResponse
import retrofit2.http.GET

internal interface AvgDistanceApi {
    @GET("main/api/v1/motorbikes/avg-distance-fields")
    suspend fun getAvgDistanceFields(): Result2<AvgDistanceResponse>
}
