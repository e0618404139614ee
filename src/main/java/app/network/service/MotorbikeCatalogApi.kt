/*
 * Retrofit GETs for the brand list and for one brand's models. These paths lack the main/api/v1
 * prefix that most other interfaces here use.
 */
package app.network.service

import app.imagepicker.Result2
import it.telteto.diablosuperbiker.network.model.BrandsResponse
import it.telteto.diablosuperbiker.network.model.ModelsResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface MotorbikeCatalogApi {

    @GET("find-moto-brands-list-v2")
    suspend fun getBrands(): Result2<BrandsResponse>

    /**
     * The brand to filter by is sent as the brandId query value.
     */
    @GET("find-moto-models-list-v2")
    suspend fun getModels(@Query("brandId") brandId: Int): Result2<ModelsResponse>
}
