/*
 * Tyre brand and model lookups on tyre service paths rather than main/api/v1.
 */
package app.network.service

import app.imagepicker.Result2
import it.telteto.diablosuperbiker.network.model.TyreBrandsResponse
import it.telteto.diablosuperbiker.network.model.TyreModelsResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface TyreApi {
    @GET("tyre/api/v1/tyre-brands")
    suspend fun getTyreBrands(): Result2<TyreBrandsResponse>

    /**
     * A null brandName leaves tyreBrand out of the query, so models are requested by motorbike
     * model alone.
     */
    @GET("tyre/api/v1/tyre-models")
    suspend fun getTyreModels(
        @Query("tyreBrand") brandName: String?,
        @Query("motorbikeModelId") motorbikeModelId: Int
    ): Result2<TyreModelsResponse>
}
